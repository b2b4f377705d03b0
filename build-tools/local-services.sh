#!/bin/bash
# Makes what the local services need (stubs/localservices): a hosts file that maps each host name of
# stubs/localservices/hosts.txt to the services' address, and a key store with a certificate for those names
# (made here, none committed) with a trust store that holds only that certificate.
# Usage: local-services.sh <root> <target> [address]
set -euo pipefail
root=$1
out=$2/localservices
address=${3:-127.0.0.1}
list="$root/stubs/localservices/hosts.txt"
mkdir -p "$out"
names=$(grep -v '^#' "$list" | grep .)
for name in $names; do echo "$address $name"; done > "$out/hosts"
if [ ! -f "$out/truststore.p12" ] || [ "$list" -nt "$out/truststore.p12" ]; then
  rm -f "$out/keystore.p12" "$out/truststore.p12" "$out/cert.der"
  san="$(printf 'dns:%s,' $names)ip:127.0.0.1"
  keytool -genkeypair -alias localservices -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localservices \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$out/keystore.p12" -storepass localservices -keypass localservices
  keytool -exportcert -alias localservices -keystore "$out/keystore.p12" -storepass localservices -file "$out/cert.der"
  keytool -importcert -noprompt -alias localservices -file "$out/cert.der" -storetype PKCS12 \
    -keystore "$out/truststore.p12" -storepass localservices
fi
