#!/usr/bin/env bash
# Starts the app in its host: the backend stand-in (data folder: $1, default stubs/backend/data),
# then SplashActivity under Robolectric, and shows the screen past the splash
# (target/app-screen.txt and target/app-screen.png).
set -euo pipefail
cd "$(dirname "$0")/.."
APP_DATA="${1:-stubs/backend/data}" mvn -B -q test -Dtest=backend.AppHost -Dsurefire.failIfNoSpecifiedTests=false
