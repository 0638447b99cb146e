#!/usr/bin/env bash
# The start command: starts the backend stand-in (unless one already answers on ${RUSVPN_PORT:-8765}), then starts
# the app under Robolectric from its launcher activity (src/test/java/.../AppStart.java) and plays
# the steps given as arguments, e.g.  bash build/start.sh "type:E-mail=me@example.org" "click:Sign up"
# Screens are printed and written to target/screens/*.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
if ! (echo > /dev/tcp/127.0.0.1/${RUSVPN_PORT:-8765}) 2>/dev/null; then
  java stubs/backend/Backend.java ${RUSVPN_PORT:-8765} >> target/backend.log 2>&1 &
  trap "kill $! 2>/dev/null || true" EXIT
  for i in $(seq 1 60); do (echo > /dev/tcp/127.0.0.1/${RUSVPN_PORT:-8765}) 2>/dev/null && break; sleep 1; done
fi
steps=$(IFS=';'; echo "$*")
rm -rf target/screens
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Drusvpn.backend=http://127.0.0.1:${RUSVPN_PORT:-8765} "-Dsteps=$steps" -Dsurefire.useFile=false
