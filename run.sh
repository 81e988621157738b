#!/bin/sh
# Starts the renamer from its Equinox layout, building it first when it is missing.
# Extra arguments go to the launcher (e.g. -data <dir> for another workspace).
cd "$(dirname "$0")" || exit 1
APP=target/renamer
[ -f "$APP/configuration/config.ini" ] || mvn -B -q package -DskipTests || exit 1
exec java -Dosgi.framework="file:$PWD/$APP/plugins/org.eclipse.osgi.jar" \
	-jar "$APP/plugins/org.eclipse.equinox.launcher.jar" \
	-configuration "$APP/configuration" -consoleLog "$@"
