#!/usr/bin/env bash
# Starts a program as its users start it: through this shell script, which sets what the program
# reads at start (ICL_FROM_SHELL, ICL_APP_DIR whose folder holds external/, and
# ALLOW_UNSUPPORTED_JAVA for OpenJDK). A first argument "sequence" or "3d" picks the sequence
# editor or the 3D viewer; without it the 2D structure editor starts. The other arguments are
# handed on: files to open, or (2D editor) a first argument starting with "-" for the headless
# command-line tool.
# The online account talks to the relay stand-in (stubs/relay), the compound search to the
# search stand-in (stubs/search) and the 3D import to the 3D structure stand-in (stubs/cactus),
# all started here on this machine; RELAY_URL, SEARCH_URL and CACTUS_URL point at others instead.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
app="$here/target/app"
if [ ! -d "$here/target/classes/gui/twod" ] || [ ! -d "$app/external" ]; then
	(cd "$here" && mvn -B -q -ntp -DskipTests package dependency:copy-dependencies -DoutputDirectory="$app/external")
fi
# the guides that the Help menu opens lie in the app folder's docs/
mkdir -p "$app" && cp -R "$here/docs" "$app/"
export ICL_FROM_SHELL=true ICL_APP_DIR="$app" ALLOW_UNSUPPORTED_JAVA=true
cp="$here/target/classes:$app/external/*"
pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT
# Starts a stand-in server in the background and sets url to the address that it prints.
stand_in() {
	local out
	out=$(mktemp)
	java -cp "$cp" "$@" > "$out" &
	pids+=("$!")
	until [ -s "$out" ]; do sleep 0.2; done
	url=$(head -n 1 "$out")
}
relay=${RELAY_URL:-}
[ -n "$relay" ] || { stand_in relay.RelayServer 0 "$app/relay-files"; relay=$url; }
search=${SEARCH_URL:-}
[ -n "$search" ] || { stand_in search.SearchServer 0 "$here/stubs/search/compounds.sdf"; search=$url; }
cactus=${CACTUS_URL:-}
[ -n "$cactus" ] || { stand_in cactus.CactusServer 0; cactus=$url; }
case "${1:-}" in
	sequence) launcher=unnamed.SequenceLauncher; shift ;;
	3d) launcher=unnamed.ViewerLauncher; shift ;;
	*) launcher=$(cd "$here/target/classes" && ls gui/twod/*Launcher.class | head -n 1)
	   launcher=${launcher%.class}; launcher=${launcher//\//.} ;;
esac
java -Drelay.url="$relay" -Dsearch.server="$search" -Dcactus.url="$cactus" -cp "$cp" "$launcher" "$@"
