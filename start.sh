#!/bin/sh
# Starts one program under Robolectric: ./start.sh NAME [VIEW_ID_TO_CLICK]
exec mvn -q test-compile exec:exec@start -Dapp="$1" -Dclick="${2:-}"
