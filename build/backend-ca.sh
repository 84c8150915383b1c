#!/usr/bin/env bash
# Makes the backend stand-in's CA for a build: ca.p12 (the CA's key, for signing host certificates) and
# trust.p12 (its certificate), which the test JVMs name as their trust store from the start.
# usage: build/backend-ca.sh OUT_DIR
set -euo pipefail
out=$1
[ -f "$out/trust.p12" ] && exit 0
mkdir -p "$out"
keytool -genkeypair -alias ca -keyalg RSA -keysize 2048 -dname "CN=Backend stand-in CA" -ext bc:c \
  -ext ku:c=keyCertSign,cRLSign -validity 365 -storetype PKCS12 -keystore "$out/ca.p12" \
  -storepass backend -keypass backend
keytool -exportcert -alias ca -keystore "$out/ca.p12" -storepass backend -file "$out/ca.crt"
keytool -importcert -noprompt -alias backend-ca -file "$out/ca.crt" -storetype PKCS12 \
  -keystore "$out/trust.p12" -storepass backend
