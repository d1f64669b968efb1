#!/usr/bin/env bash
# One command from a clean clone:  bash tools/build.sh [extra mvn args, e.g. -Dtest=StartApp]
# Installs Debian's aapt, android-framework-res and unzip when missing (as root), then runs the
# Maven build and the Robolectric tests.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
  else
    echo "build.sh: please install: ${need[*]} (apt-get install -y ${need[*]})" >&2; exit 1
  fi
fi
exec mvn -B -ntp test "$@"
