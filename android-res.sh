#!/bin/bash
# Called by Maven (generate-sources): unpacks the AARs that the dependency plugin copied,
# puts their classes on the class paths, and makes R and the resource apk with Debian's aapt.
set -e
T=$PWD/target
RES=""
PACKAGES=""
for kind in main test; do
	dest=$T/classes
	[ $kind = test ] && dest=$T/test-classes
	mkdir -p $dest
	for aar in $T/aar-$kind/*.aar; do
		dir=$T/aar/$(basename $aar .aar)
		mkdir -p $dir
		unzip -qo $aar -d $dir
		for jar in $dir/classes.jar $dir/libs/*.jar; do
			[ -f $jar ] && unzip -qo $jar -d $dest -x 'META-INF/*'
		done
		if [ $kind = main ]; then
			[ -d $dir/res ] && RES="$RES -S $dir/res"
			PACKAGES="$PACKAGES $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
		fi
	done
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
	--extra-packages $(echo $PACKAGES | tr ' ' '\n' | sort -u | paste -sd:) \
	-M src/main/AndroidManifest.xml -S src/main/res $RES \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J $T/generated-sources/r -F $T/resources.ap_
# Robolectric reads the app's resources through this file
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=melsario.hdvideoplayer
EOF
