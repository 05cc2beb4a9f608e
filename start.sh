#!/usr/bin/env bash
# Starts the 2D structure editor as its users start it: through this shell script, which sets
# what the program reads at start (ICL_FROM_SHELL, ICL_APP_DIR whose folder holds external/, and
# ALLOW_UNSUPPORTED_JAVA for OpenJDK). Arguments are handed on: files to open, or a first
# argument starting with "-" for the headless command-line tool.
# The online account talks to the relay stand-in (stubs/relay) and the compound search to the
# search stand-in (stubs/search), both started here on this machine; RELAY_URL and SEARCH_URL
# point the program at others instead.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
app="$here/target/app"
if [ ! -d "$here/target/classes/gui/twod" ] || [ ! -d "$app/external" ]; then
	(cd "$here" && mvn -B -q -ntp -DskipTests package dependency:copy-dependencies -DoutputDirectory="$app/external")
fi
export ICL_FROM_SHELL=true ICL_APP_DIR="$app" ALLOW_UNSUPPORTED_JAVA=true
cp="$here/target/classes:$app/external/*"
pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT
relay=${RELAY_URL:-}
if [ -z "$relay" ]; then
	coproc RELAY { exec java -cp "$cp" relay.RelayServer 0 "$app/relay-files"; }
	pids+=("$RELAY_PID")
	read -r relay <&"${RELAY[0]}"
fi
search=${SEARCH_URL:-}
if [ -z "$search" ]; then
	coproc SEARCH { exec java -cp "$cp" search.SearchServer 0 "$here/stubs/search/compounds.sdf"; }
	pids+=("$SEARCH_PID")
	read -r search <&"${SEARCH[0]}"
fi
launcher=$(cd "$here/target/classes" && ls gui/twod/*Launcher.class | head -n 1)
launcher=${launcher%.class}
java -Drelay.url="$relay" -Dsearch.server="$search" -cp "$cp" "${launcher//\//.}" "$@"
