/*
 * Runs one background job per call, chosen by kind. The jobs are: handing a task to an executor,
 * caching a raw resource as zip or json, fetching an encoded image, and collecting rows for an id
 * before a second database call. source, extra and arg are cast per branch, and each branch's
 * value is returned. Every kind other than 0, 1 and 2 takes the database branch.
 */
package app.work

import android.content.Context
import android.content.res.Resources
import androidx.work.impl.WorkDatabase
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipInputStream

/** Runs one of several background jobs; [kind] selects the job and how [source], [extra] and [arg] are read. */
class ResultCallable(
  val source: Any?,
  val extra: Any?,
  val arg: Any?,
  val kind: Int,
) : Callable<Any?> {
  override fun call(): Any? {
    return when (kind) {
      0 -> {
        val runner = source as TaskRunner
        runner.executor.submit(A3.d_2(extra as Callable<*>, 7, arg as A1.h_2))
      }

      1 -> {
        // If the weak reference has been cleared, extra supplies the context.
        var context = (source as WeakReference<*>).get() as Context?
        if (context == null) {
          context = extra as Context
        }
        try {
          val buffer: Zb.E_2 =
            Zb.b_2.d(
              Zb.b_2.j(context.resources.openRawResource(2131755011)),
            )
          // Peek at the header to tell a zip archive from plain json
          val zipStream: Boolean =
            try {
              val peek: Zb.E_2 = Zb.b_2.d(Zb.B_2(buffer))
              var matches = true
              // The comparison stops at the first mismatch. Any exception while peeking, including
              // NoSuchMethodError, counts as not a zip.
              for (header in N3.c_2.c) {
                if (peek.n() != header) {
                  matches = false
                  break
                }
              }
              if (matches) {
                peek.close()
              }
              matches
            } catch (e: NoSuchMethodError) {
              false
            } catch (e: Exception) {
              false
            }

          val cacheKey = arg as String
          if (zipStream) {
            val animationZip = ZipInputStream(Zb.h_2(buffer, 1))
            // Each stream is closed in finally, even if caching throws.
            try {
              N3.c_2.b(context, animationZip, cacheKey)
            } finally {
              Z3.e_2.b(animationZip)
            }
          } else {
            val jsonStream = Zb.h_2(buffer, 1)
            try {
              N3.c_2.a(
                Y3.b_2(
                  Zb.b_2.d(Zb.b_2.j(jsonStream)),
                ),
                cacheKey,
                true,
              )
            } finally {
              Z3.e_2.b(jsonStream)
            }
          }
        } catch (e: Resources.NotFoundException) {
          // A missing raw resource is passed to N3.l_2, and that value is returned instead of an
          // exception.
          N3.l_2(e)
        }
      }

      2 -> {
        val isCanceled = source as AtomicBoolean
        val loader = extra as Z4.b_2
        val cacheKey = arg as C4.d_2
        // Cancellation is checked only here, before the staging lookup.
        if (isCanceled.get()) {
          throw CancellationException()
        }

        var encodedImage: f5.d_2? = loader.g.a(cacheKey)
        val uri = cacheKey.a
        if (encodedImage != null) {
          I4.a_2.d(Z4.b_2::class.java, "Found image for %s in staging area", uri)
        } else {
          I4.a_2.d(Z4.b_2::class.java, "Did not find image for %s in staging area", uri)
          try {
            // A null load, or any exception while loading, makes the whole call return null.
            val pooled: h5.q_2 = loader.a(cacheKey) ?: return null
            val ref = L4.b_2.B(pooled)
            try {
              encodedImage = f5.d_2(ref)
            } finally {
              L4.b_2.q(ref)
            }
          } catch (e: Exception) {
            return null
          }
        }

        // Thread.interrupted also clears the interrupt flag. The image is closed before the throw,
        // so the caller never receives it.
        if (Thread.interrupted()) {
          if (I4.a_2.a.a(2)) {
            I4.b_2.b(
              2,
              Z4.b_2::class.java.simpleName,
              "Host thread was interrupted, decreasing reference count",
            )
          }
          encodedImage!!.close()
          throw InterruptedException()
        }
        encodedImage
      }

      else -> {
        val database: WorkDatabase = (source as z3.e_2).e
        val dao: H3.t_2 = database.w()
        val id = arg as String
        val result = dao.l(id)
        @Suppress("UNCHECKED_CAST")
        val collected = extra as ArrayList<Any?>
        // Rows for id are appended to the caller's list before the second call runs, and that
        // call's result is returned.
        collected.addAll(result)

        database.v().o(id)
      }
    }
  }
}
