/*
 * Encodes raw 16-bit stereo PCM from a file into AAC inside an MPEG-4 container, and returns the
 * output file, or null if anything throws. Each pass of the outer loop first fills input buffers
 * from the stream until the codec has none free or the stream ends. It then drains output buffers
 * into the muxer until none is ready. The muxer track is added and started only when the encoder
 * reports its output format, so no sample is written before that. The input stream, muxer and
 * encoder are each kept in a nullable local, so the finally block releases whatever was created.
 */
package app.player.ui2

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import timber.log.Timber

internal suspend fun File.encodeAudioToM4a(outputDir: File, sampleRate: Int = 48000): File? {
  var openInput: FileInputStream? = null
  var openMuxer: MediaMuxer? = null
  var openEncoder: MediaCodec? = null
  return try {
    // The output is named after the full input file name plus .m4a, e.g. take.pcm becomes
    // take.pcm.m4a, and any existing file at that path is replaced.
    val output = outputDir.resolve("$name.m4a")
    if (output.exists()) output.delete()
    output.createNewFile()

    val input = FileInputStream(this).also { openInput = it }

    val muxer = MediaMuxer(
      output.absolutePath,
      MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
    ).also { openMuxer = it }
    val inputFormat =
      MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 2)
        .apply {
          setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
          setInteger(MediaFormat.KEY_BIT_RATE, 320_000)
        }

    val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
      .also { openEncoder = it }
    encoder.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    encoder.start()
    val bufferInfo = MediaCodec.BufferInfo()
    // Scratch array of sampleRate bytes (48000 by default) that each read fills before its bytes
    // are copied into the codec buffer.
    val audioBuf = ByteArray(sampleRate)
    var presentationTimeUs = 0L
    var totalBytesRead = 0
    var audioTrackIdx = 0
    var bytesRead: Int
    var done = false

    do {
      var inputStatus = 0
      // Stops when no input buffer frees within 5 ms, or once end of stream has been queued.
      while (inputStatus != MediaCodec.INFO_TRY_AGAIN_LATER && !done) {
        inputStatus = encoder.dequeueInputBuffer(5000)
        if (inputStatus >= 0) {
          val buffer = encoder.getInputBuffer(inputStatus)!!
          buffer.clear()
          val bufferSize = buffer.limit()
          bytesRead = input.read(audioBuf, 0, bufferSize)
          if (bytesRead == -1) { // -1 implies EOS
            encoder.queueInputBuffer(
              inputStatus,
              0,
              0,
              presentationTimeUs,
              MediaCodec.BUFFER_FLAG_END_OF_STREAM
            )
            done = true
          } else {
            totalBytesRead += bytesRead
            buffer.put(audioBuf, 0, bytesRead)
            encoder.queueInputBuffer(
              inputStatus,
              0,
              bytesRead,
              presentationTimeUs,
              0
            )
            // pcm 16bit stereo is 4 bytes per sample
            val numSamplesQueued = totalBytesRead / 4
            // Timestamps follow the bytes consumed: 192000 bytes is 48000 frames, which at 48000
            // Hz gives 1000000 µs for the next buffer.
            presentationTimeUs =
              numSamplesQueued * 1000000L / sampleRate
          }
        }
      }
      var outputBuffer: ByteBuffer
      var encoderStatus = 0

      // Drains every ready output buffer and stops when none arrives within 5 ms.
      while (encoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER) {
        encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 5000)
        if (encoderStatus < 0) {
          when (encoderStatus) {
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> Timber.d("Encoder output buffers changed")
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
              // The muxer can start only once the encoder's real output format is known; addTrack
              // returns the index used for every later write.
              audioTrackIdx = muxer.addTrack(encoder.outputFormat)
              muxer.start()
            }
            MediaCodec.INFO_TRY_AGAIN_LATER -> {}
            else -> Timber.e("Unexpected encoder status")
          }
        } else {
          outputBuffer = encoder.getOutputBuffer(encoderStatus)!!
          outputBuffer.position(bufferInfo.offset)
          outputBuffer.limit(bufferInfo.offset + bufferInfo.size)

          // Codec-config buffers with data are released without being written as samples.
          if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && bufferInfo.size != 0) {
            encoder.releaseOutputBuffer(encoderStatus, false)
          } else {
            outputBuffer = encoder.getOutputBuffer(encoderStatus)!!
            muxer.writeSampleData(audioTrackIdx, outputBuffer, bufferInfo)
            encoder.releaseOutputBuffer(encoderStatus, false)
          }
        }
      }
    } while (bufferInfo.flags != MediaCodec.BUFFER_FLAG_END_OF_STREAM)

    input.close()
    // Stopping the muxer finalizes the MP4; finally then releases it again, and runCatching
    // swallows any error from that second release.
    muxer.stop()
    muxer.release()

    output
  } catch (e: Throwable) {
    Timber.e(e.localizedMessage)
    null
  } finally {
    // Each cleanup call is wrapped in runCatching, so one failure neither skips the others nor
    // replaces the result.
    openEncoder?.let { runCatching { it.stop() }; runCatching { it.release() } }
    openInput?.let { runCatching { it.close() } }
    openMuxer?.let { runCatching { it.release() } }
  }
}
