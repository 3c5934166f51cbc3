/*
 * Encodes a raw PCM file to AAC in one blocking call. convertPcmToAac configures an AAC-LC
 * encoder. It then loops, feeding 4 KB PCM chunks with timestamps derived from the bytes read and
 * draining encoded frames. Each frame is written with a 7-byte ADTS header from addAdtsHeader. The
 * loop ends on the encoder's end-of-stream flag; on an exception the partial output is deleted,
 * and a created codec is stopped and released in every case.
 */
package app.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Encodes a raw 16-bit PCM file into an ADTS AAC-LC file with the platform's AAC encoder.
 */
public final class PcmToAacConverter {

    private static final String TAG = "PcmToAacConverter";
    /**
     * Target encoder bit rate in bits per second.
     */
    private static final int BIT_RATE = 64000;
    private static final long TIMEOUT_US = 10000;
    /**
     * Positions match the ADTS sampling-frequency index, so a rate's position in this table is the
     * value written into the header.
     */
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    private PcmToAacConverter() {
    }

    /** true when aacPath was written completely. */
    public static boolean convertPcmToAac(String pcmPath, String aacPath, int sampleRate, int channels) {
        File pcm = new File(pcmPath);
        if (!pcm.isFile()) {
            Logger.e(TAG, "pcm missing " + pcmPath);
            return false;
        }
        File out = new File(aacPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        MediaCodec codec = null;
        try (InputStream in = new FileInputStream(pcm); OutputStream os = new FileOutputStream(out)) {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            byte[] chunk = new byte[4096];
            boolean inputDone = false;
            boolean outputDone = false;
            long totalBytes = 0;
            // Each 16-bit sample takes 2 bytes per channel; e.g. 44100 Hz stereo gives 176400
            // bytes per second.
            int bytesPerSecond = sampleRate * channels * 2;
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buf = codec.getInputBuffer(inIndex);
                        buf.clear();
                        int n = in.read(chunk, 0, Math.min(chunk.length, buf.remaining()));
                        // Presentation time comes from the bytes queued so far; at 176400 bytes
                        // per second, the buffer after one 4096-byte chunk gets 4096 * 1000000 /
                        // 176400 = 23219 us.
                        long ptsUs = totalBytes * 1000000L / bytesPerSecond;
                        // End of file is signalled with an empty buffer flagged END_OF_STREAM; the
                        // encoder then flushes and sets the same flag on its last output, which
                        // ends the loop.
                        if (n <= 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buf.put(chunk, 0, n);
                            codec.queueInputBuffer(inIndex, 0, n, ptsUs, 0);
                            totalBytes += n;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    // Codec-config buffers carry decoder setup data that a raw ADTS stream does
                    // not store, because each frame's header describes the stream instead.
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (!config && info.size > 0) {
                        ByteBuffer buf = codec.getOutputBuffer(outIndex);
                        buf.position(info.offset);
                        buf.limit(info.offset + info.size);
                        // The frame length written into the header counts the 7 header bytes as
                        // well as the payload.
                        byte[] packet = new byte[info.size + 7];
                        addAdtsHeader(packet, packet.length, sampleRate, channels);
                        buf.get(packet, 7, info.size);
                        os.write(packet);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) outputDone = true;
                }
            }
            return true;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Logger.e(TAG, "convert failed " + e);
            out.delete();
            return false;
        } finally {
            if (codec != null) {
                try {
                    // The IllegalStateException that stop throws if the codec never started is
                    // swallowed, so release still frees the encoder.
                    codec.stop();
                } catch (IllegalStateException ignored) {
                }
                codec.release();
            }
        }
    }

    private static void addAdtsHeader(byte[] packet, int packetLen, int sampleRate, int channels) {
        int profile = 2; // AAC LC
        // Rates not in the table fall back to index 8, the 16000 entry of SAMPLE_RATES.
        int freqIdx = 8;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                freqIdx = i;
                break;
            }
        }
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        // Worked example: 44100 Hz (index 4) with 2 channels gives (1 << 6) + (4 << 2) + 0 = 80;
        // for a 371-byte frame, byte 4 is 371 >> 3 = 46 and byte 5 is (3 << 5) + 0x1F = 127.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (channels >> 2));
        packet[3] = (byte) (((channels & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}
