package com.calbedor.channeltool;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads channel names from entry names under META-INF in the installed APK.
 */
public class ChannelHelper {

    // 取出META-INF下以各前缀开头的文件名中第一个_之后的渠道名，未找到的为null
    public static String[] getChannels(Context context, String apkChannel1, String apkChannel2, String apkChannel3)
    {
        String apkFile = context.getApplicationInfo().sourceDir;
        String[] entry = new String[3];
        String[] channels = new String[3];
        ZipFile zipfile = null;
        try
        {
            // sourceDir is the APK, which is a zip. If it cannot be opened, the IOException is
            // logged and every slot stays null.
            zipfile = new ZipFile(apkFile);
            Enumeration e = zipfile.entries();
            int flag = 0;
            while (e.hasMoreElements())
            {
                ZipEntry ze2 = (ZipEntry)e.nextElement();
                String name = ze2.getName();
                // Each prefix is tested on its own, so one entry can fill several slots. A later
                // match overwrites an earlier one.
                if (name.startsWith("META-INF/" + apkChannel1))
                {
                    if (entry[0] == null) flag++;
                    entry[0] = name;
                }
                if (name.startsWith("META-INF/" + apkChannel2))
                {
                    if (entry[1] == null) flag++;
                    entry[1] = name;
                }

                if (name.startsWith("META-INF/" + apkChannel3))
                {
                    if (entry[2] == null) flag++;
                    entry[2] = name;
                }

                // flag counts the slots filled so far, so the scan ends once every prefix matched.
                if (flag == 3){
                    break;
                }
            }
        }
        catch (IOException e2)
        {
            e2.printStackTrace();
        }
        finally
        {
            if (zipfile != null) {
                try
                {
                    zipfile.close();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        }

        for (int i = 0; i < 3; i++) {
            if (!TextUtils.isEmpty(entry[i])) {
                // The channel is everything after the first '_'. For example, "META-INF/gc_abc_1"
                // gives "abc_1". split drops trailing empty parts, so "META-INF/gc_" has length 1
                // and its slot stays null.
                String[] arry = entry[i].split("_");
                if ((arry != null) && (arry.length >= 2)) {
                    channels[i] = entry[i].substring(arry[0].length() + 1);
                }
            }
        }

        return channels;
    }

    // 取出META-INF下以各前缀开头的文件名中第一个_之后的渠道名，未找到的为null
    public static String[] getChannels(Context context, String apkChannel1, String apkChannel2)
    {
        String apkFile = context.getApplicationInfo().sourceDir;
        String[] entry = new String[2];
        String[] channels = new String[2];
        ZipFile zipfile = null;
        try
        {
            zipfile = new ZipFile(apkFile);
            Enumeration e = zipfile.entries();
            int flag = 0;
            while (e.hasMoreElements())
            {
                ZipEntry ze2 = (ZipEntry)e.nextElement();
                String name = ze2.getName();
                if (name.startsWith("META-INF/" + apkChannel1))
                {
                    if (entry[0] == null) flag++;
                    entry[0] = name;
                }
                if (name.startsWith("META-INF/" + apkChannel2))
                {
                    if (entry[1] == null) flag++;
                    entry[1] = name;
                }

                if (flag == 2){
                    break;
                }
            }
        }
        catch (IOException e2)
        {
            e2.printStackTrace();
        }
        finally
        {
            if (zipfile != null) {
                try
                {
                    zipfile.close();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        }

        for (int i = 0; i < 2; i++) {
            if (!TextUtils.isEmpty(entry[i])) {
                String[] arry = entry[i].split("_");
                if ((arry != null) && (arry.length >= 2)) {
                    channels[i] = entry[i].substring(arry[0].length() + 1);
                }
            }
        }

        return channels;
    }

    /**
     * Returns the channel from the first matching entry. Returns "" if nothing matched, the zip
     * failed to open, or the name has no '_'.
     */
    public static String getChannel(Context context, String apkChannel) {
        ZipFile zipfile = null;
        String entry = "";
        try
        {
            String apkFile = context.getApplicationInfo().sourceDir;
            zipfile = new ZipFile(apkFile);
            Enumeration e = zipfile.entries();
            while (e.hasMoreElements())
            {
                ZipEntry ze2 = (ZipEntry)e.nextElement();
                entry = ze2.getName();
                if (entry.startsWith("META-INF/" + apkChannel)) {
                    break;
                }
                // Cleared so that running out of entries leaves "" rather than the last entry
                // name.
                entry = "";
            }
        }
        catch (IOException e2)
        {
            e2.printStackTrace();
            entry = "";
        }
        finally
        {
            if (zipfile != null) {
                try
                {
                    zipfile.close();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        }

        // "".split("_") yields [""], which has length 1, so the else branch returns "".
        String[] array = entry.split("_");
        if ((array != null) && (array.length >= 2)) {
            entry = entry.substring(array[0].length() + 1);
        } else {
            entry = "";
        }
        return entry;
    }

}
