/*
 * Reads channel names from the installed APK's zip entries under META-INF, where a channel is the
 * part of an entry name after its first underscore. Each method opens the APK, scans entries for
 * names that begin with "META-INF/" plus a given prefix, closes the file, and then cuts each
 * matched name at its first "_". The array overloads return one slot per prefix, left null when
 * nothing usable matched. The single-prefix method returns an empty string instead.
 */
package com.calbedor.channeltool;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelHelper {

    // 取出META-INF下以各前缀开头的文件名中第一个_之后的渠道名，未找到的为null
    public static String[] getChannels(Context context, String apkChannel1, String apkChannel2, String apkChannel3)
    {
        // sourceDir is the path of the installed APK file, which is opened here as a plain zip
        // archive.
        String apkFile = context.getApplicationInfo().sourceDir;
        // entry[i] holds the matched full entry name for prefix i; channels[i] gets the parsed
        // result for the same index.
        String[] entry = new String[3];
        String[] channels = new String[3];
        ZipFile zipfile = null;
        try
        {
            zipfile = new ZipFile(apkFile);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            int found = 0;
            while (entries.hasMoreElements())
            {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                // Each prefix is tested on its own, so one name can fill two slots when one prefix
                // begins with another. A later match overwrites the slot, but found grows only on
                // the first fill.
                if (name.startsWith("META-INF/" + apkChannel1))
                {
                    if (entry[0] == null) found++;
                    entry[0] = name;
                }
                if (name.startsWith("META-INF/" + apkChannel2))
                {
                    if (entry[1] == null) found++;
                    entry[1] = name;
                }

                if (name.startsWith("META-INF/" + apkChannel3))
                {
                    if (entry[2] == null) found++;
                    entry[2] = name;
                }

                // found counts the slots filled so far, so the scan ends once every prefix matched.
                if (found == 3){
                    break;
                }
            }
        }
        catch (IOException e)
        {
            // On a read failure the scan just stops; any names matched before the error are still
            // parsed below.
            e.printStackTrace();
        }
        finally
        {
            // zipfile stays null when the ZipFile constructor itself threw, so there is nothing to
            // close.
            if (zipfile != null) {
                try
                {
                    zipfile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < 3; i++) {
            if (!TextUtils.isEmpty(entry[i])) {
                // Example: "META-INF/abc_store1" splits to ["META-INF/abc", "store1"], and
                // substring(12 + 1) gives "store1", keeping any later underscores ("abc_x_y" gives
                // "x_y"). A trailing "_" leaves one part, because split drops trailing empties, so
                // the slot stays null.
                String[] array = entry[i].split("_");
                if ((array != null) && (array.length >= 2)) {
                    channels[i] = entry[i].substring(array[0].length() + 1);
                }
            }
        }

        return channels;
    }

    // 取出META-INF下以各前缀开头的文件名中第一个_之后的渠道名，未找到的为null
    public static String[] getChannels(Context context, String apkChannel1, String apkChannel2)
    {
        // Works the same way as the three-prefix overload, with two slots and a stop once found
        // reaches 2.
        String apkFile = context.getApplicationInfo().sourceDir;
        String[] entry = new String[2];
        String[] channels = new String[2];
        ZipFile zipfile = null;
        try
        {
            zipfile = new ZipFile(apkFile);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            int found = 0;
            while (entries.hasMoreElements())
            {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith("META-INF/" + apkChannel1))
                {
                    // The count rises only when a slot first fills, so repeated matches cannot end
                    // the scan early.
                    if (entry[0] == null) found++;
                    entry[0] = name;
                }
                if (name.startsWith("META-INF/" + apkChannel2))
                {
                    if (entry[1] == null) found++;
                    entry[1] = name;
                }

                if (found == 2){
                    break;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (zipfile != null) {
                try
                {
                    zipfile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < 2; i++) {
            if (!TextUtils.isEmpty(entry[i])) {
                String[] array = entry[i].split("_");
                if ((array != null) && (array.length >= 2)) {
                    // The cut is made after the first "_", the same as in the three-prefix
                    // overload.
                    channels[i] = entry[i].substring(array[0].length() + 1);
                }
            }
        }

        return channels;
    }

    /**
     * Unlike the overloads, keeps the first matching entry and returns "" rather than null when
     * nothing usable is found.
     */
    public static String getChannel(Context context, String apkChannel) {
        ZipFile zipfile = null;
        String entry = "";
        try
        {
            String apkFile = context.getApplicationInfo().sourceDir;
            zipfile = new ZipFile(apkFile);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry zipEntry = entries.nextElement();
                entry = zipEntry.getName();
                if (entry.startsWith("META-INF/" + apkChannel)) {
                    break;
                }
                // Clearing entry after each miss means that running out of entries without a match
                // leaves "".
                entry = "";
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A failed open or read is treated as no match.
            entry = "";
        }
        finally
        {
            if (zipfile != null) {
                try
                {
                    zipfile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // An empty name splits to [""], which has length 1, so no match or a failure ends as "".
        String[] array = entry.split("_");
        if ((array != null) && (array.length >= 2)) {
            entry = entry.substring(array[0].length() + 1);
        } else {
            entry = "";
        }
        return entry;
    }

}
