/*
 * Coroutine body that seeds a cache database file from a ZIP archive supplied by the recorder,
 * unless that file is already present. It checks recorder.outputFile, opens the archive through
 * recorder.openArchive, copies the bytes of the first entry into the output file, and closes both
 * streams. The result is true when it extracted, false when it skipped, and the caught Throwable
 * itself when any step failed, so the caller must check the type of the returned object.
 */
package app.amos.data;

import android.util.Log;

import kotlin.io.CloseableKt;
import kotlin.ResultKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DbPreCacheExtractor extends SuspendLambda implements Function2<Object, Object, Object> {

  public Object scope;
  public final SessionRecorder recorder;

  public DbPreCacheExtractor(SessionRecorder recorder, Continuation continuation) {
    super(2, continuation);
    this.recorder = recorder;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    DbPreCacheExtractor extractor = new DbPreCacheExtractor(recorder, continuation);
    extractor.scope = value;
    return extractor;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((DbPreCacheExtractor) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    ResultKt.throwOnFailure($result);
    Object result;
    try {
      boolean bool;
      // An existing file is left as it is; the archive is never opened and the result is false.
      if (recorder.outputFile.exists()) {
        Log.i(recorder.toString(), "db cache file already exists, skipping pre-cache");
        bool = false;
      } else {
        InputStream inputStream = (InputStream) recorder.openArchive.invoke();
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
          // Only the first entry is read; any entries after it are ignored.
          ZipEntry nextEntry = zipInputStream.getNextEntry();
          if (nextEntry == null) {
            throw new IOException("ZIP file is empty or invalid");
          }
          // A directory entry has no bytes to copy, so it is rejected just like an empty archive.
          if (nextEntry.isDirectory()) {
            throw new IOException("ZIP file contains a directory instead of a single file");
          }
          Log.i(recorder.toString(), "writing extracted cache db to destination");
          File outputFile = recorder.outputFile;
          FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
          try {
            // Streams the entry with an 8192-byte buffer until it ends, so the whole database is
            // never held in memory.
            kotlin.io.ByteStreamsKt.copyTo(zipInputStream, fileOutputStream, 8192);
          } catch (Throwable th) {
            try {
              throw th;
            } catch (Throwable th2) {
              // On a failed copy the output stream is closed and the partial file is deleted.
              // Otherwise a later run would find the file, take it for a finished cache and skip
              // extraction.
              CloseableKt.closeFinally(fileOutputStream, th);
              outputFile.delete();
              throw th2;
            }
          }
          CloseableKt.closeFinally(fileOutputStream, null);
          zipInputStream.closeEntry();
        } catch (Throwable th) {
          try {
            throw th;
          } catch (Throwable th2) {
            // Closes the archive stream on any failure, including the IOExceptions thrown above,
            // before the error reaches the outer catch and becomes the result.
            CloseableKt.closeFinally(zipInputStream, th);
            throw th2;
          }
        }
        CloseableKt.closeFinally(zipInputStream, null);
        bool = true;
      }
      result = bool;
    } catch (Throwable th) {
      result = th;
    }
    return result;
  }
}
