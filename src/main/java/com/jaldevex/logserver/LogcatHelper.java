/*
 * Copies this app's logcat output into a dated text file. getInstance builds one shared helper
 * whose constructor first picks and creates the log directory in the static logDir, then records
 * the process id. startDumping starts a LogDumper thread that runs logcat, keeps lines containing
 * that id and appends them to the file; stopDumping asks the thread to stop. The thread, not the
 * caller, closes the logcat process, the reader and the file when its loop ends.
 */
package com.jaldevex.logserver;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatHelper {
	public String logFolderName = "Log";

	public LogDumper logDumper = null;
	public static LogcatHelper instance;
	public int pid;
	public static String logDir;

	/**
	 * The context is used only on the first call; later calls return the existing helper and
	 * ignore the argument.
	 */
	public static LogcatHelper getInstance(Context context) {
		if (instance == null)
			instance = new LogcatHelper(context);
		return instance;
	}

	public LogcatHelper(Context context) {
		initLogDir(context);
		this.pid = android.os.Process.myPid();
	}

	/**
	 * Reuses a running dumper. Only a new dumper opens the date-named file, and adds to it.
	 */
	public void startDumping() {
		if (logDumper == null || !logDumper.isAlive()) {
			logDumper = new LogDumper(String.valueOf(this.pid), logDir);
			logDumper.start();
		}
	}

	/**
	 * Only sets a flag. The thread leaves its loop after its current readLine returns, then
	 * releases its own resources.
	 */
	public void stopDumping() {
		if (logDumper != null) {
			logDumper.stopRunning();
			logDumper = null;
		}
	}

	public class LogDumper extends Thread {

		public Process logcatProc;
		public BufferedReader reader = null;
		public boolean running = true;
		public String cmds = null;
		public String pidTag;
		public FileOutputStream outputStream = null;

		/**
		 * Opens the file in append mode. If that fails, the stream stays null and the thread still
		 * reads logcat but writes nothing.
		 */
		public LogDumper(String pid, String dir) {
			this.pidTag = pid;
			try {
				outputStream = new FileOutputStream(new File(dir, MyDate.getDateString()
						+ "-LogData.txt"), true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			cmds = "logcat";
		}

		public void stopRunning() {
			running = false;
		}

		@Override
		public void run() {
			try {
				logcatProc = Runtime.getRuntime().exec(cmds);
				reader = new BufferedReader(new InputStreamReader(logcatProc
						.getInputStream()), 1024);
				String line;
				// running is checked again after readLine because a stop may arrive while the read
				// is blocked. The loop also ends when readLine returns null at the end of logcat's
				// output.
				while (running && (line = reader.readLine()) != null) {
					if (!running) {
						break;
					}
					if (line.length() == 0) {
						continue;
					}
					// only keep lines that belong to this process
					if (outputStream != null && line.contains(pidTag)) {
						// Each kept line gets the date string and two spaces in front and a
						// newline after, and is encoded with the default charset.
						outputStream.write((MyDate.getDateString() + "  " + line + "\n").getBytes());
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs both on normal exit and after an IOException, so in either case the child
				// process is destroyed and both streams are closed.
				if (logcatProc != null) {
					logcatProc.destroy();
					logcatProc = null;
				}
				if (reader != null) {
					try {
						reader.close();
						reader = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					outputStream = null;
				}
			}
		}
	}

	/**
	 * Replaces the folder name with -Log. It then uses external storage when that is mounted and
	 * the app's internal files directory otherwise; mkdirs also creates any missing parent
	 * directories.
	 */
	public final void initLogDir(Context context) {

		logFolderName = "-Log";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			logDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + logFolderName;
		} else {
			logDir = context.getFilesDir().getAbsolutePath() + File.separator
					+ logFolderName;
		}
		File file = new File(logDir);

		if (!file.exists()) {
			file.mkdirs();
		}
	}

}
