/*
 * Runs shell commands by starting an "su" or "sh" process, writing each command and then "exit" to
 * its standard input, and packing the exit code and any collected output into a CommandResult.
 * Every overload turns its single string or list into an array and ends in the three-argument
 * array method. The two-argument overloads always ask for output. The class holds only static
 * methods.
 */
package com.ixtafen.number.draw.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

import me.solvino.common.function.IOUtils;

public final class ShellUtils {
    /**
     * Throwing here also stops creation through reflection, not just through the private access
     * check.
     */
    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 执行shell命令（需要返回结果）
     */
    public static CommandResult execCmd(String command, boolean isRoot) {
        // A null command becomes a one-element array holding null, which the main loop skips, so
        // only "exit" reaches the shell.
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * 执行shell命令（需要返回结果）
     */
    public static CommandResult execCmd(List<String> commands, boolean isRoot) {
        // A null list is passed on as null, which gives a result of -1 with null messages.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * 执行shell命令（需要返回结果）
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    /**
     * 执行shell命令
     */
    public static CommandResult execCmd(String command, boolean isRoot,
                                        boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * 执行shell命令
     */
    public static CommandResult execCmd(List<String> commands, boolean isRoot,
                                        boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * 执行shell命令
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot,
                                        boolean isNeedResultMsg) {
        // -1 stays the result when no commands are given or when an exception is thrown before
        // waitFor returns.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader inputReader = null;
        BufferedReader errorReader = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // With isRoot the commands go to "su" instead of "sh".
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) continue;
                // getBytes uses the platform default charset, while the output below is decoded as
                // UTF-8.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Without "exit" the shell would keep waiting for input, so readLine would never reach
            // end of stream and waitFor would not return.
            os.writeBytes("exit\n");
            os.flush();
            // Standard output is read before waiting, so a long output can't fill its pipe and
            // stop the shell. With isNeedResultMsg false, both messages stay null.
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                inputReader = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorReader = new BufferedReader(
                        new InputStreamReader(process.getErrorStream(), "UTF-8"));
                String lineStr;
                // Lines are appended with no separator, so output "a\nb" ends up as "ab"; standard
                // error is read only after standard output has ended.
                while ((lineStr = inputReader.readLine()) != null)
                    successMsg.append(lineStr);
                while ((lineStr = errorReader.readLine()) != null)
                    errorMsg.append(lineStr);
            }
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed and the process destroyed whether the run succeeded or failed.
            IOUtils.closeAll(os, inputReader, errorReader);
            if (process != null) {
                process.destroy();
            }
        }
        // Null builders stay null, so callers can tell "output not requested" from empty output.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * 返回的命令结果
     */
    public static class CommandResult {
        /**
         * 结果码 **
         */
        public int result;
        /**
         * 成功信息 **
         */
        public String successMsg;
        /**
         * 错误信息 **
         */
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

}
