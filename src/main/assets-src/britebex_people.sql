-- Schema of the master-data database britebex_people.sqlite, bundled as
-- src/main/assets/britebex_people.sqlite (build-tools/make-db.py writes it from this file).
-- DatabaseService.copyDataBase() copies the asset into place; DatabaseManager.onCreate creates
-- no tables, so every table and column the code reads or writes is declared here. The tables stay
-- empty: the sync (SyncDataParser) and the permissions call fill them.
-- Ids are INTEGER: the sync sends them as numeric text, which INTEGER affinity stores as numbers,
-- so joins and "= ?" lookups with text arguments match. Access ids, names and free text are TEXT.
-- make-db.py sets PRAGMA user_version to DatabaseManager.DATABASE_VERSION (9).

CREATE TABLE MstOrganization (
    iId INTEGER PRIMARY KEY,
    accessId TEXT,
    orgName TEXT,
    contactPerson TEXT,
    workPhone TEXT,
    email TEXT,
    status INTEGER,
    basicAudit INTEGER,
    smartAudit TEXT,
    allowGallery INTEGER,
    dateFormat TEXT,
    twelveHourFormat INTEGER,
    videoSize INTEGER,
    dueDateIncrementCount INTEGER,
    showAssessmentHelpUpfront INTEGER,
    showChecklistHelpUpfront INTEGER
);

CREATE TABLE MstEmployee (
    iId INTEGER PRIMARY KEY,
    firstName TEXT,
    lastName TEXT,
    managerId INTEGER,
    address TEXT,
    city TEXT,
    state TEXT,
    zip TEXT,
    cellPhone TEXT,
    title TEXT,
    email TEXT,
    status INTEGER,
    homeLocationId INTEGER,
    titleId INTEGER
);

-- At most one row (DatabaseManager.insertOrUpdatePermissions empties the table first).
CREATE TABLE AppPermissions (
    selfAsmt INTEGER NOT NULL DEFAULT 0,
    adhocAsmt INTEGER NOT NULL DEFAULT 0,
    teamAsmt INTEGER NOT NULL DEFAULT 0,
    evaluation INTEGER NOT NULL DEFAULT 0,
    review INTEGER NOT NULL DEFAULT 0,
    devPlan INTEGER NOT NULL DEFAULT 0,
    devStep INTEGER NOT NULL DEFAULT 0,
    reports INTEGER NOT NULL DEFAULT 0,
    manageUsers INTEGER NOT NULL DEFAULT 0,
    geoFencePermission INTEGER NOT NULL DEFAULT 0,
    ioTPermission INTEGER NOT NULL DEFAULT 0,
    addAdhocDevPlan INTEGER NOT NULL DEFAULT 0,
    trainingPermission INTEGER NOT NULL DEFAULT 0,
    trainingLearnerPermission INTEGER NOT NULL DEFAULT 0,
    trainingObserverPermission INTEGER NOT NULL DEFAULT 0
);

-- One row per sync; the last row holds the row number the next sync continues from.
CREATE TABLE LastSyncRecNumber (
    id INTEGER PRIMARY KEY,
    last_sync_record INTEGER
);

CREATE TABLE MstAnswer (
    iId INTEGER PRIMARY KEY,
    answerName TEXT,
    answerValue TEXT,
    accessID TEXT
);

CREATE TABLE MstQueAnsDetail (
    iId INTEGER PRIMARY KEY,
    answerId INTEGER,
    sequence INTEGER,
    questionId INTEGER
);

CREATE TABLE MstQuestion (
    iId INTEGER PRIMARY KEY,
    questionName TEXT,
    help TEXT,
    questionType TEXT,
    questionTypeId INTEGER,
    minRange INTEGER,
    maxRange INTEGER,
    unit TEXT
);

CREATE TABLE MstForm (
    iId INTEGER PRIMARY KEY,
    formName TEXT,
    formDesc TEXT,
    formVersion TEXT,
    status INTEGER,
    accessId TEXT,
    help TEXT,
    reportType INTEGER,
    fillableType INTEGER,
    appAccess INTEGER
);

CREATE TABLE MstFormDetail (
    iId INTEGER PRIMARY KEY,
    formId INTEGER,
    questionId INTEGER,
    categoryId INTEGER,
    subCategoryId INTEGER,
    sequence INTEGER,
    isRequired INTEGER,
    showDiagnostic INTEGER,
    showCamera INTEGER,
    showComments INTEGER,
    showHelp INTEGER,
    showQuestion INTEGER,
    generateActionPlan INTEGER,
    answerImageRequired INTEGER,
    answerIdForImage TEXT,
    answerIdForAP TEXT,
    allowNA INTEGER
);

CREATE TABLE MstCategory (
    iId INTEGER PRIMARY KEY,
    categoryName TEXT,
    help TEXT,
    accessID TEXT,
    appAccess INTEGER
);

CREATE TABLE MstLinkedQuestion (
    iId INTEGER PRIMARY KEY,
    parentQuestionId INTEGER,
    parentAnswerId INTEGER,
    questionId INTEGER,
    formId INTEGER,
    lSequence INTEGER,
    isRequired INTEGER,
    showDiagnostic INTEGER,
    showCamera INTEGER,
    showComments INTEGER,
    showHelp INTEGER,
    totalPoint TEXT,
    showQuestion INTEGER,
    answerIdForImage TEXT,
    answerImageRequired INTEGER,
    allowNA INTEGER
);

-- Columns are the @Column names of model.MstAppStatus (MstAppStatusHelper.COL_*).
CREATE TABLE MstAppStatus (
    id INTEGER PRIMARY KEY,
    appId INTEGER,
    name TEXT,
    sequence INTEGER,
    color TEXT,
    statusTypeId INTEGER
);

CREATE TABLE MstAppContentDetail (
    id INTEGER PRIMARY KEY,
    appContentId INTEGER,
    contentKeyId TEXT,
    contentValue TEXT,
    contentValueSmall TEXT,
    detail TEXT,
    pageTitle TEXT,
    pageTitleSmall TEXT
);

CREATE TABLE MstLinkedQuestionRule (
    id INTEGER PRIMARY KEY,
    parentQuestionId INTEGER,
    answerId INTEGER,
    formId INTEGER,
    priority INTEGER,
    answer TEXT
);

CREATE TABLE MstFormCatDetail (
    iId INTEGER PRIMARY KEY,
    formId INTEGER,
    categoryId INTEGER,
    sequence INTEGER,
    totalPoint TEXT,
    allowNA INTEGER,
    allowComments INTEGER
);
