#!/bin/bash
# Starts the app under Robolectric: the stand-in weather server (in-process, any free port, set as
# the app's weather.server.url), WeatherApplication with its component, and MainActivity at
# London; leaves what the main screen shows as text and as a PNG in target/app-start (the test
# com.taltato.weather.AppStartTest does the work, and fails when the screen shows no weather).
set -e
cd "$(dirname "$0")/.."
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx2g}"
mvn -B -q test -Dtest=com.taltato.weather.AppStartTest -Dsurefire.failIfNoSpecifiedTests=false "$@"
echo "== target/app-start/main-screen.txt"
cat target/app-start/main-screen.txt
echo "== picture: target/app-start/main-screen.png"
