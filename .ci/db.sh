#!/usr/bin/env bash
set -euo pipefail
# MariaDB for the mod (fragment for .ci/run): install if missing, start, recreate database and user,
# load the schema and the reference rows. Run as root from the repository root; needs no standard input.
if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
  apt-get update </dev/null
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server </dev/null
fi
if ! mariadb -uroot -e 'select 1' </dev/null >/dev/null 2>&1; then
  service mariadb start </dev/null >/dev/null 2>&1 || {
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe </dev/null >/dev/null 2>&1 &)
  }
  for i in $(seq 1 60); do mariadb -uroot -e 'select 1' </dev/null >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -uroot <<'SQL'
DROP DATABASE IF EXISTS worldzciv;
CREATE DATABASE worldzciv CHARACTER SET utf8mb4;
CREATE OR REPLACE USER 'worldzciv'@'localhost' IDENTIFIED BY 'worldzciv';
CREATE OR REPLACE USER 'worldzciv'@'127.0.0.1' IDENTIFIED BY 'worldzciv';
GRANT ALL PRIVILEGES ON worldzciv.* TO 'worldzciv'@'localhost', 'worldzciv'@'127.0.0.1';
SQL
mariadb -uroot worldzciv < src/main/resources/schema.sql
mariadb -uroot worldzciv < src/main/resources/data.sql
