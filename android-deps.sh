#!/bin/bash -e
# Run by pom.xml: fetches the AARs, links their resources, compiles R.
mkdir -p target/gen; cd target
[ -f aar/done ] || { for a in androidx.{activity:activity{,-compose}:1.9.3,arch.core:core-runtime:2.2.0,compose.{animation:animation{,-core},foundation:foundation{,-layout},material:material-{icons-core,ripple},runtime:runtime{,-saveable},ui:ui{,-geometry,-graphics,-test,-test-junit4,-text,-unit,-util}}-android:1.7.6,compose.material3:material3-android:1.3.1,core:core{,-ktx}:1.13.1,customview:customview-poolingcontainer:1.0.0,emoji2:emoji2:1.3.0,lifecycle:lifecycle-{{runtime{,-compose},viewmodel}-android,viewmodel-savedstate}:2.8.3,savedstate:savedstate:1.2.1,test{:core:1.5.0,:monitor:1.8.0,.espresso:espresso-{core:3.5.0,idling-resource:3.7.0},.ext:junit:1.1.5},tracing:tracing:1.1.0}:aar {androidx.{collection:collection-jvm:1.4.4,lifecycle:lifecycle-common-jvm:2.8.3,arch.core:core-common:2.2.0},org.{hamcrest:hamcrest-library:1.3,jetbrains.kotlinx:kotlinx-coroutines-android:1.7.3}}:jar; do mvn -q dependency:copy -Dartifact=$a -DoutputDirectory=aar; done; touch aar/done; }
for f in aar/*.aar; do d=${f%.aar}; unzip -qo $f -d $d; unzip -qo $d/classes.jar -d classes; done
unzip -qo 'aar/*.jar' -d classes
sed -i 's/<id name/<item type="id" name/;/android:lStar/d' aar/*/res/values*/*.xml
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $(printf ' -S %s' aar/*/res) -F app.apk -J gen --custom-package androidx.core --extra-packages $(grep -ho 'package="[^"]*' aar/*/AndroidManifest.xml | cut -c10- | paste -sd:)
javac -d classes $(find gen ../src/main/java -name "*.java")
