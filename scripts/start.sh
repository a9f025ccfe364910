#!/usr/bin/env bash
# Starts the API stand-in server of stubs/ on 127.0.0.1:8765, then runs the app under Robolectric
# from its launcher (AppLauncher): it prints the screen's texts and writes target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
java stubs/api-server/ApiServer.java 8765 > target/api-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do
  (echo > /dev/tcp/127.0.0.1/8765) 2>/dev/null && break
  sleep 0.2
done
mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
