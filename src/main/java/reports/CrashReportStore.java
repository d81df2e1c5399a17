/*
 * Keeps crash report files on disk in directories supplied by an EventRecorder: it lists reports
 * and session ids, reads and writes UTF-8 text, and stores each event in its session folder.
 * persistEvent numbers events from a shared AtomicInteger, writes the JSON, then trims the session
 * folder to the configured maximum. listAllFiles returns regular and native reports sorted
 * together, followed by priority reports sorted on their own.
 */
package reports;

import android.util.Log;

import config.SessionSettings;

import core.ReportFileFilter;
import core.ReportLogger;

import internal.RememberKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import model.CrashEvent;

import serialization.ReportSerializer;

import settings.SettingsProvider;

import app.color.SortComparator;

public final class CrashReportStore {
    public static final ReportSerializer SERIALIZER;
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public static final SortComparator FILE_NAME_COMPARATOR = new SortComparator(7);
    public static final int MAX_REPORTS = 15;
    public static final ReportFileFilter SESSION_FILTER = new ReportFileFilter(2);
    /**
     * Starts at 0 for each store and is never restored from disk; getAndIncrement keeps numbers
     * distinct across threads until the int wraps.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final EventRecorder fileStore;
    public final SettingsProvider settingsProvider;
    public final ReportLogger logger;

    public CrashReportStore(final EventRecorder fileStore, final SettingsProvider settingsProvider, final ReportLogger logger) {
        this.fileStore = fileStore;
        this.settingsProvider = settingsProvider;
        this.logger = logger;
    }

    /**
     * Each file gets one delete attempt, and its boolean result is not checked.
     */
    public static void deleteFiles(final List list) {
        for (final File obj : (List<File>) list) {
            obj.delete();
        }
    }

    /**
     * Reads the whole file into memory in 8 KB chunks and decodes it as UTF-8; try-with-resources
     * closes the stream even when a read throws.
     */
    public static String readFile(final File obj) throws IOException {
        final byte[] b = new byte[8192];
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (final FileInputStream in = new FileInputStream(obj)) {
            while (true) {
                final int read = in.read(b);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(b, 0, read);
            }
            return new String(byteArrayOutputStream.toByteArray(), CrashReportStore.UTF8_CHARSET);
        }
    }

    /**
     * FileOutputStream truncates any existing content, and closing the writer flushes the text,
     * which happens even on error.
     */
    public static void writeFile(final File obj, final String s) throws IOException {
        try (final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(obj), CrashReportStore.UTF8_CHARSET)) {
            outputStreamWriter.write(s);
        }
    }

    public final ArrayList listAllFiles() {
        final ArrayList<File> list = new ArrayList<File>();
        final EventRecorder fileStore = this.fileStore;
        list.addAll(EventRecorder.asList(((File)fileStore.reportsDir).listFiles()));
        list.addAll(EventRecorder.asList(((File)fileStore.nativeReportsDir).listFiles()));
        // Regular and native reports are merged before sorting, so they interleave by the
        // comparator's order, while priority reports are sorted separately and always come last.
        final SortComparator file_NAME_COMPARATOR = CrashReportStore.FILE_NAME_COMPARATOR;
        Collections.sort(list, file_NAME_COMPARATOR);
        final List p = EventRecorder.asList(((File)fileStore.priorityReportsDir).listFiles());
        Collections.sort(p, file_NAME_COMPARATOR);
        list.addAll(p);
        return list;
    }

    public final NavigableSet listSessionIds() {
        // Session ids are the entry names in sessionsDir; the TreeSet sorts them as strings and
        // drops duplicates, and descendingSet puts the highest first, so s1, s3, s2 become s3, s2,
        // s1.
        return new TreeSet<Object>(EventRecorder.asList(((File)this.fileStore.sessionsDir).list())).descendingSet();
    }

    public final void persistEvent(final CrashEvent obj, final String s, final boolean b) {
        final EventRecorder fileStore = this.fileStore;
        // Settings are read once per call, so trimming uses the limit in force at entry.
        final SessionSettings sessionSettings = this.settingsProvider.getSettings().sessionSettings;
        final String t = ReportSerializer.JSON_ENCODER.encode(obj);
        final Object[] args = { null };
        final int andIncrement = this.eventCounter.getAndIncrement();
        final Locale us = Locale.US;
        args[0] = andIncrement;
        // %010d turns counter 42 into 0000000042, so numbers compare correctly as text; b adds an
        // underscore suffix.
        final String f = RememberKt.join("event", String.format(us, "%010d", args), b ? "_" : "");
        try {
            final File f2 = fileStore.getSessionFile(s, f);
            writeFile(f2, t);
        }
        catch (final IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + s, e);
        }
        final ReportFileFilter filter = new ReportFileFilter(3);
        final EventRecorder eventRecorder = fileStore;
        final File file = new File((File)eventRecorder.sessionsDir, s);
        // Making the folder first means the listing below runs on a directory that exists.
        file.mkdirs();
        final List p = EventRecorder.asList(file.listFiles(filter));
        Collections.sort(p, new SortComparator(8));
        int size = p.size();
        // Remove the files at the front of the sorted list until the per-session limit is met
        for (final File file2 : (List<File>) p) {
            // With maxEventsPerSession 64 and 66 files, the first two are deleted and the loop
            // stops at size 64; a limit at or above the count deletes nothing.
            if (size <= sessionSettings.maxEventsPerSession) {
                break;
            }
            EventRecorder.deleteFile(file2);
            --size;
        }
    }
    
    static {
        SERIALIZER = new ReportSerializer();
    }
}
