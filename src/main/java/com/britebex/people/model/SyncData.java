package com.britebex.people.model;

/**
 * One change row of the master data sync (Gson element of SyncApiResponse.syncData). tableName
 * names the SQLite master table and action is Insert, Update, Delete (or Sync for
 * LastSyncRecNumber). The meaning of col1 to col17 depends on the table (see SyncDataParser);
 * col1 is always the row key. Columns the table does not use stay null.
 */
public class SyncData {

    private String tableName;
    private String action;
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;
    private String col7;
    private String col8;
    private String col9;
    private String col10;
    private String col11;
    private String col12;
    private String col13;
    private String col14;
    private String col15;
    private String col16;
    private String col17;

    public String getTableName() {
        return tableName;
    }

    public String getAction() {
        return action;
    }

    public String getCol1() {
        return col1;
    }

    public String getCol2() {
        return col2;
    }

    public String getCol3() {
        return col3;
    }

    public String getCol4() {
        return col4;
    }

    public String getCol5() {
        return col5;
    }

    public String getCol6() {
        return col6;
    }

    public String getCol7() {
        return col7;
    }

    public String getCol8() {
        return col8;
    }

    public String getCol9() {
        return col9;
    }

    public String getCol10() {
        return col10;
    }

    public String getCol11() {
        return col11;
    }

    public String getCol12() {
        return col12;
    }

    public String getCol13() {
        return col13;
    }

    public String getCol14() {
        return col14;
    }

    /**
     * SyncDataParser rewrites a blank answer id to "0" before storing it.
     */
    public void setCol14(String col14) {
        this.col14 = col14;
    }

    public String getCol15() {
        return col15;
    }

    public void setCol15(String col15) {
        this.col15 = col15;
    }

    public String getCol16() {
        return col16;
    }

    public String getCol17() {
        return col17;
    }
}
