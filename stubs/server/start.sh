#!/bin/bash
# Starts the stand-in for the app's web API (ApiServer.java, seeded from seed.json) in the
# background on 127.0.0.1 ports 80 (http) and 443 (https), with a fresh in-memory copy of the data.
# Usage: stubs/server/start.sh <state dir>
# The state dir keeps server.pid, server.log, server.p12 (self-signed, SANs for the hosts in
# ./hosts) and truststore.jks (password changeit) for -Djavax.net.ssl.trustStore.
set -e
dir=${1:?usage: start.sh <state dir>}
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$dir"
dir=$(cd "$dir" && pwd)

if [ -f "$dir/server.pid" ]; then
    pid=$(cat "$dir/server.pid")
    kill "$pid" 2>/dev/null || true
    for i in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
    rm -f "$dir/server.pid"
fi

if [ ! -f "$dir/server.p12" ] || [ "$here/hosts" -nt "$dir/server.p12" ]; then
    rm -f "$dir/server.p12" "$dir/truststore.jks" "$dir/server.crt"
    san=$(awk '/^[0-9]/ { for (i = 2; i <= NF; i++) if ($i ~ /\.example$|^localhost$/) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$here/hosts")
    keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=temples.example" \
        -ext "SAN=$san,ip:127.0.0.1" -storetype PKCS12 -keystore "$dir/server.p12" \
        -storepass changeit -keypass changeit >/dev/null
    keytool -exportcert -alias api -rfc -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.crt" >/dev/null
    keytool -importcert -noprompt -alias api -file "$dir/server.crt" -storetype JKS \
        -keystore "$dir/truststore.jks" -storepass changeit >/dev/null 2>&1
fi

nohup java -Djava.awt.headless=true "$here/ApiServer.java" "$here/seed.json" "$dir/server.p12" \
    >"$dir/server.log" 2>&1 </dev/null &
pid=$!
echo "$pid" >"$dir/server.pid"

for i in $(seq 150); do
    if ! kill -0 "$pid" 2>/dev/null; then
        echo "API stand-in exited; see $dir/server.log" >&2
        tail -n 20 "$dir/server.log" >&2
        exit 1
    fi
    if (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null \
        && grep -q "listening" "$dir/server.log"; then
        echo "API stand-in running (pid $pid, log $dir/server.log)"
        exit 0
    fi
    sleep 0.2
done
echo "API stand-in did not come up within 30 s; see $dir/server.log" >&2
kill "$pid" 2>/dev/null
exit 1
