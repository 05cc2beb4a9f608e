#!/usr/bin/env bash
# Starts the 2D structure editor as its users start it: through this shell script, which sets
# what the program reads at start (ICL_FROM_SHELL, ICL_APP_DIR whose folder holds external/, and
# ALLOW_UNSUPPORTED_JAVA for OpenJDK). Arguments are handed on: files to open, or a first
# argument starting with "-" for the headless command-line tool.
# The online account talks to the relay stand-in (stubs/relay), started here on this machine;
# RELAY_URL points the program at another one instead.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
app="$here/target/app"
if [ ! -d "$here/target/classes/gui/twod" ] || [ ! -d "$app/external" ]; then
	(cd "$here" && mvn -B -q -ntp -DskipTests package dependency:copy-dependencies -DoutputDirectory="$app/external")
fi
export ICL_FROM_SHELL=true ICL_APP_DIR="$app" ALLOW_UNSUPPORTED_JAVA=true
cp="$here/target/classes:$app/external/*"
relay=${RELAY_URL:-}
if [ -z "$relay" ]; then
	coproc RELAY { exec java -cp "$cp" relay.RelayServer 0 "$app/relay-files"; }
	trap 'kill $RELAY_PID 2>/dev/null' EXIT
	read -r relay <&"${RELAY[0]}"
fi
launcher=$(cd "$here/target/classes" && ls gui/twod/*Launcher.class | head -n 1)
launcher=${launcher%.class}
java -Drelay.url="$relay" -cp "$cp" "${launcher//\//.}" "$@"
