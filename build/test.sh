#!/usr/bin/env bash
# The test command: starts the backend stand-in on this machine, then runs the Robolectric tests
# with the app's URLs pointed at it (system property rusvpn.backend).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
java stubs/backend/Backend.java ${RUSVPN_PORT:-8765} > target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null || true' EXIT
for i in $(seq 1 60); do
  (echo > /dev/tcp/127.0.0.1/${RUSVPN_PORT:-8765}) 2>/dev/null && break
  sleep 1
done
mvn -B test -Drusvpn.backend=http://127.0.0.1:${RUSVPN_PORT:-8765} "$@"
