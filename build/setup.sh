#!/bin/bash
# Installs what the build needs from Debian's packages where the machine lacks it:
# aapt, and the framework resources that aapt links against.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
