#!/bin/bash
# The start command (README): starts the local services (stubs/localservices), then the app in Robolectric as its
# host (driver.Starter), which reads commands from the file named here or from standard input, one a line.
# Usage: build-tools/start.sh [commands-file] [--no-services]   (after the README's build)
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/app/target
services=yes
file=
for arg in "$@"; do
  case $arg in
    --no-services) services=no ;;
    *) file=$(realpath "$arg") ;;
  esac
done
if [ ! -d "$target/test-classes/driver" ] || [ ! -f "$target/test.classpath" ]; then
  echo "Build first (README): bash .ci/run" >&2
  exit 1
fi
classpath="$target/test-classes:$target/classes:$(cat "$target/test.classpath")"
address=${LOCAL_SERVICES_ADDRESS:-127.0.0.1}
bash "$root/build-tools/local-services.sh" "$root" "$target" "$address"
if [ $services = yes ]; then
  java -cp "$classpath" -Dlocalservices.address="$address" -Dlocalservices.data="$root/stubs/localservices/data.json" \
    -Dlocalservices.keystore="$target/localservices/keystore.p12" localservices.LocalServices \
    > "$target/localservices.log" 2>&1 &
  pid=$!
  trap 'kill $pid 2>/dev/null' EXIT
  for _ in $(seq 1 100); do
    if (exec 3<>"/dev/tcp/$address/443") 2>/dev/null; then break; fi
    kill -0 $pid 2>/dev/null || { cat "$target/localservices.log" >&2; exit 1; }
    sleep 0.1
  done
fi
cd "$root"
java -Xmx4g -cp "$classpath" -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file="$target/localservices/hosts" \
  -Djavax.net.ssl.trustStore="$target/localservices/truststore.p12" -Djavax.net.ssl.trustStorePassword=localservices \
  -Ddriver.log="$target/driver.log" driver.Starter ${file:+"$file"}
