#!/usr/bin/env bash
# Starts the program under Robolectric: boots the App, opens the launcher, takes the steps given
# as arguments (click:ID, type:ID=TEXT, tap:ID[@FX,FY], scroll:ID=N, pick:FILE, launch:CLASS[@URI],
# back, wait:MS; ID#N for the Nth view with that id), prints the visible views after each and
# writes PNGs of the window to app/target/start/.
# Example: bash start.sh "click:tab_layout" "back"
from=$PWD
cd "$(dirname "$0")"
steps=$(IFS=';'; echo "$*")
mvn -q test -Dtest=StartHost -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dsteps="$steps" -Dfrom="$from" -Dsurefire.useFile=false -Dsurefire.redirectTestOutputToFile=false
