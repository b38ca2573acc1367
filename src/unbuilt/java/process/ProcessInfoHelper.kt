/*
 * Describes the app's processes as ProcessDetails report entries. listSameUidProcesses asks
 * ActivityManager for running processes and keeps those that share the app's uid.
 * findCurrentProcess picks the entry matching this pid; otherwise it builds one from the process
 * name the platform reports. The remaining builders fill ProcessDetails directly from the values
 * they are given.
 */
package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.Report.Session.Event.Application.ProcessDetails

object ProcessInfoHelper {
    fun listSameUidProcesses(context: Context): List<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val currentPkg = context.applicationInfo.processName
        // A missing ActivityManager and a null process list both produce an empty list rather than
        // an exception.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val raw = am?.runningAppProcesses.orEmpty()
        // An entry is flagged as the default process when its name equals the application's
        // processName.
        return raw.filterNotNull().filter { it.uid == uid }.map { proc ->
            ProcessDetails.builder()
                .setProcessName(proc.processName)
                .setPid(proc.pid)
                .setImportance(proc.importance)
                .setDefaultProcess(proc.processName == currentPkg)
                .build()
        }
    }

    fun findCurrentProcess(context: Context): ProcessDetails {
        val myPid = Process.myPid()
        // The fallback entry has importance 0 and is never flagged as default, even when this is
        // the main process.
        return listSameUidProcesses(context).firstOrNull { it.pid == myPid }
            ?: buildProcessInfo(currentProcessName(), myPid)
    }

    /**
     * Below API 28 no name source is used, so the name is an empty string.
     */
    private fun currentProcessName(): String = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
        else -> ""
    }

    fun createProcessInfo(processName: String, pid: Int, importance: Int): ProcessDetails {
        // Always flags the entry as not the default process.
        return buildProcessInfo(processName, pid, importance)
    }

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessDetails {
        val processInfo = ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()
        return processInfo
    }
}
