#!/usr/bin/env python3
"""Writes src/main/assets/britebex_people.sqlite from src/main/assets-src/britebex_people.sql.

The file is the empty master-data database the app copies into place (DatabaseService.copyDataBase).
Its PRAGMA user_version is DatabaseManager.DATABASE_VERSION, read from the Java source, so that
SQLiteOpenHelper opens the copied file as current and calls neither onCreate nor onUpgrade.

Run from anywhere: python3 build-tools/make-db.py
"""
import os
import re
import sqlite3
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SCHEMA = os.path.join(ROOT, "src", "main", "assets-src", "britebex_people.sql")
OUTPUT = os.path.join(ROOT, "src", "main", "assets", "britebex_people.sqlite")
MANAGER = os.path.join(ROOT, "src", "main", "java", "com", "britebex", "people", "db", "DatabaseManager.java")


def database_version():
    with open(MANAGER, encoding="utf-8") as f:
        m = re.search(r"DATABASE_VERSION\s*=\s*(\d+)\s*;", f.read())
    if not m:
        sys.exit("DATABASE_VERSION not found in " + MANAGER)
    return int(m.group(1))


def main():
    version = database_version()
    with open(SCHEMA, encoding="utf-8") as f:
        ddl = f.read()
    tmp = OUTPUT + ".tmp"
    if os.path.exists(tmp):
        os.remove(tmp)
    con = sqlite3.connect(tmp)
    try:
        con.execute("PRAGMA journal_mode = DELETE")
        con.executescript(ddl)
        con.execute("PRAGMA user_version = %d" % version)
        con.commit()
        con.execute("VACUUM")
    finally:
        con.close()
    os.makedirs(os.path.dirname(OUTPUT), exist_ok=True)
    os.replace(tmp, OUTPUT)
    con = sqlite3.connect(OUTPUT)
    tables = [r[0] for r in con.execute("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name")]
    con.close()
    print("%s: user_version %d, %d tables: %s" % (os.path.relpath(OUTPUT, ROOT), version, len(tables), ", ".join(tables)))


if __name__ == "__main__":
    main()
