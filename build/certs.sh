#!/bin/bash
# Test set-up for the stand-in server (stubs/server): a self-signed certificate for the
# platform's host names, a trust store holding it, and a hosts file that maps those
# names to this machine. The test JVM is pointed at them by settings (pom.xml argLine).
set -e
cd "$(dirname "$0")/.."
D=target/stub
mkdir -p $D
if [ ! -f $D/server.p12 ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=cloud.platform.example -ext SAN=dns:cloud.platform.example,dns:cloud.lms-backend.example \
        -keystore $D/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore $D/server.p12 -storepass changeit -file $D/server.cer
    keytool -importcert -noprompt -alias stub -file $D/server.cer \
        -keystore $D/trust.p12 -storetype PKCS12 -storepass changeit
fi
echo "127.0.0.1 localhost cloud.platform.example cloud.lms-backend.example" > $D/hosts
