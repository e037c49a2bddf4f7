#!/bin/bash
# Stops the parse-server that start.sh started (pid in backend/parse.pid). PostgreSQL is left running.
cd "$(dirname "$0")"
[ -f parse.pid ] || exit 0
pid=$(cat parse.pid)
if kill "$pid" 2>/dev/null; then
    for i in $(seq 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
    kill -9 "$pid" 2>/dev/null || true
fi
rm -f parse.pid
