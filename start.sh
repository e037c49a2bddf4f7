#!/bin/bash
# Starts the app: the backend if it is not up, then MainActivity from the manifest's launcher under
# Robolectric; a PNG of the screen is written to the path printed at the end.
set -e
cd "$(dirname "$0")"
curl -sf http://127.0.0.1:1337/parse/health >/dev/null || bash backend/start.sh
png=${1:-$PWD/target/screen.png}
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dscreenshot="$png"
echo "screen: $png"
