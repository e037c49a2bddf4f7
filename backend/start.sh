#!/bin/bash
# Starts the local backend for Camera Plus (run as root, from anywhere; safe to run again):
# PostgreSQL, a fresh `cameraplus` role and database, parse-server on http://127.0.0.1:1337/parse, then the seed.
set -euo pipefail
cd "$(dirname "$0")"

[ -d node_modules ] || npm ci --prefer-offline --no-audit --no-fund --ignore-scripts

if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
pg_lsclusters -h | grep -q '^15 *main .* online' || pg_ctlcluster 15 main start
for i in $(seq 30); do su postgres -c 'pg_isready -q' && break; sleep 0.5; done

# A parse-server from an earlier run holds the old database: stop it first.
./stop.sh
if curl -sf http://127.0.0.1:1337/parse/health >/dev/null; then
    echo "port 1337 is held by a parse-server not started by start.sh (no backend/parse.pid): stop it first" >&2
    exit 1
fi

su postgres -c psql >/dev/null <<'SQL'
SET client_min_messages = warning;
DROP DATABASE IF EXISTS cameraplus WITH (FORCE);
DROP ROLE IF EXISTS cameraplus;
CREATE ROLE cameraplus LOGIN PASSWORD 'cameraplus';
CREATE DATABASE cameraplus OWNER cameraplus;
SQL
rm -rf files

nohup node index.js </dev/null >parse.log 2>&1 &
echo $! >parse.pid
for i in $(seq 60); do
    curl -sf http://127.0.0.1:1337/parse/health >/dev/null && break
    kill -0 "$(cat parse.pid)" 2>/dev/null || { cat parse.log; echo "parse-server died" >&2; exit 1; }
    sleep 0.5
done
curl -sf http://127.0.0.1:1337/parse/health >/dev/null || { cat parse.log; echo "parse-server not healthy" >&2; exit 1; }

node seed.js
echo "backend ready: http://127.0.0.1:1337/parse (pid $(cat parse.pid), log backend/parse.log)"
