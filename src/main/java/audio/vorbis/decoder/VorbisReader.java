/*
 * Turns an Ogg Vorbis packet stream into sized audio packets and a media Format. The method i is
 * called once per packet: the first two calls only store header packets, the third builds
 * DecoderState and the Format, and later calls return false. f then handles each audio packet,
 * deriving its sample count from the current and previous block sizes and appending that count to
 * the packet. e and l reset the previous-block tracking that f relies on, and l with flushInit
 * forces the headers to be parsed again.
 */
package audio.vorbis.decoder;

import a2.Y_2;
import androidx.media3.common.Format;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import qa.M2_2;

import Wf.e_2;

import v.Q_2;
import v.n0_2;

import v1.S_2;
import v1.W_2;

import audio.vorbis.decoder.i_2;

import y1.T_2;

/** Packet reader for Vorbis decoder. */
public final class VorbisReader extends i_2 {

  /**
   * Set from the first header packet; its g and h are the two block sizes a packet's mode chooses
   * between.
   */
  @Q_2 public Y_2.c_2 identHeader;
  /**
   * Set from the second header packet; once both headers are set, the next header packet completes
   * parsing.
   */
  @Q_2 public Y_2.a_2 setupHeader;
  /**
   * Block size of the last audio packet, combined with the next packet's size to count samples.
   */
  public int prevBlockSize;
  public boolean hasPrevBlock;
  /**
   * Null until all three header packets are parsed; f reads mode flags and block sizes from it.
   */
  @Q_2 public DecoderState state;

  // Grows the buffer by four bytes and stores the value there, little-endian.
  @n0_2
  public static void writeLittleEndian32(T_2 buffer, long value) {
    // When capacity b() cannot fit four more bytes past g(), the array is replaced by a copy four
    // bytes longer; otherwise Z raises the size to g()+4 in place.
    if (buffer.b() < (buffer.g() + 4)) {
      buffer.X(Arrays.copyOf(buffer.e(), buffer.g() + 4));
    } else {
      buffer.Z(buffer.g() + 4);
    }
    byte[] data = buffer.e();
    // Lowest byte first. Example: 576 (0x240) is stored as 0x40, 0x02, 0x00, 0x00; bits above 31
    // are dropped.
    data[(buffer.g() - 4)] = (byte) (value & 255);
    data[(buffer.g() - 3)] = (byte) ((value >>> 8) & 255);
    data[(buffer.g() - 2)] = (byte) ((value >>> 16) & 255);
    data[(buffer.g() - 1)] = (byte) ((value >>> 24) & 255);
  }

  /**
   * At a nonzero granule the next audio packet is treated as following a block of the
   * identification header's g size; at granule 0 the first packet yields no samples.
   */
  @Override
  public void e(long granule) {
    super.e(granule);
    hasPrevBlock = granule != 0;
    prevBlockSize = identHeader != null ? identHeader.g : 0;
  }

  @Override
  public long f(T_2 buffer) {
    byte[] data = buffer.e();
    if ((data[0] & 1) == 1) {
      // packet type not audio
      return -1;
    }
    // Mode bits start at bit 1 of the first byte; see getPacketBlockSize.
    int packetBlockSize = getPacketBlockSize(buffer.e()[0], y1.a_2.k(state));
    // A quarter of the two sizes summed: previous 256 and current 2048 give 2304 / 4 = 576
    // samples. The first packet after a reset yields 0.
    long samplesInPacket = hasPrevBlock ? (prevBlockSize + packetBlockSize) / 4 : 0;
    // The count is appended to the packet's own bytes, so the packet grows by four bytes before
    // the count is returned.
    writeLittleEndian32(buffer, samplesInPacket);
    hasPrevBlock = true;
    prevBlockSize = packetBlockSize;
    return samplesInPacket;
  }

  @Override
  @e_2(expression = "#3.format", result = false)
  public boolean i(T_2 stream, long position, i_2.b_2 setupData) throws IOException {
    // Once state exists the method returns false, unlike the true returned while headers are still
    // arriving.
    if (state != null) {
      y1.a_2.g(setupData.a);
      return false;
    }
    // Null for the first two header packets, so the method returns true without setting a Format.
    state = parseHeaders(stream);
    if (state == null) {
      return true;
    }
    Y_2.c_2 identificationHeader = state.identification;
    // Initialization data: the identification header's stored bytes followed by the raw third
    // header packet.
    ArrayList<byte[]> initData = new ArrayList<>();
    initData.add(identificationHeader.j);
    initData.add(state.headerBytes);
    // Metadata comes from the b list of the second header, converted by M2_2.u and then Y_2.d.
    S_2 metadata = Y_2.d(M2_2.u(state.setup.b));
    setupData.a = new Format.Builder()
        .U("audio/ogg")
        .u0("audio/vorbis")
        .Q(identificationHeader.e)
        .p0(identificationHeader.d)
        .R(identificationHeader.b)
        .v0(identificationHeader.c)
        .g0(initData)
        .n0(metadata)
        .N();
    return true;
  }

  /**
   * With flushInit, state and both headers are dropped so the next three packets are parsed as
   * headers again; block tracking is reset either way, so the next audio packet yields 0 samples.
   */
  @Override
  public void l(boolean flushInit) {
    super.l(flushInit);
    if (flushInit) {
      state = null;
      identHeader = null;
      setupHeader = null;
    }
    prevBlockSize = 0;
    hasPrevBlock = false;
  }

  /**
   * Consumes one header packet per call, in order: the first stores identHeader, the second stores
   * setupHeader, each returning null; the third copies the first g() bytes of the stream into
   * headerBytes before Y_2.m reads the modes, and returns the finished state.
   */
  @Q_2
  @n0_2
  public DecoderState parseHeaders(T_2 stream) throws IOException {
    Y_2.c_2 identificationHeader = identHeader;
    if (identificationHeader == null) {
      identHeader = Y_2.l(stream);
      return null;
    }
    Y_2.a_2 setupHeader = this.setupHeader;
    if (setupHeader == null) {
      this.setupHeader = Y_2.j(stream);
      return null;
    }
    byte[] headerBytes = new byte[stream.g()];
    System.arraycopy(stream.e(), 0, headerBytes, 0, stream.g());
    Y_2.b_2[] modes = Y_2.m(stream, identificationHeader.b);
    // Bit width of a mode number, derived by Y_2.b from the highest mode index.
    int blockSizeBits = Y_2.b(modes.length - 1);
    return new DecoderState(identificationHeader, setupHeader, headerBytes, modes, blockSizeBits);
  }

  /**
   * The mode's a flag picks identification.h when set, else identification.g. Example:
   * blockSizeBits 1 and first byte 0b00000010 give mode 1.
   */
  public static int getPacketBlockSize(byte oggPacketFirstByte, DecoderState decoderState) {
    int modeNumber = extractBits(oggPacketFirstByte, decoderState.blockSizeBits, 1);
    return !decoderState.modes[modeNumber].a
        ? decoderState.identification.g
        : decoderState.identification.h;
  }

  /**
   * Example: value 0b00001110, size 2, offset 1: 14 >> 1 is 7, the mask 0xFF >>> 6 is 3, result 3.
   * Size must be 0 to 8; sign bits that >> copies in from a negative byte are masked off while
   * offset plus size stays within 8.
   */
  @n0_2
  public static int extractBits(byte value, int size, int offset) {
    // Shift right by `offset`, then keep the least significant `size` bits
    return (value >> offset) & (0xFF >>> (8 - size));
  }

  /**
   * Delegates to Y_2.o; a W_2 thrown by that check is reported as false rather than propagated.
   */
  public static boolean isSetupPacket(T_2 packet) {
    try {
      return Y_2.o(1, packet, true);
    } catch (W_2 e) {
      return false;
    }
  }

  /** Vorbis decoder state. */
  public static final class DecoderState {
    // Immutable metadata for the decoding logic.
    public final Y_2.c_2 identification;
    public final Y_2.a_2 setup;
    /**
     * Copy of the complete third header packet, passed on as Format initialization data.
     */
    public final byte[] headerBytes;
    /**
     * Indexed by the mode number read from each audio packet.
     */
    public final Y_2.b_2[] modes;
    public final int blockSizeBits;

    public DecoderState(
        Y_2.c_2 identification,
        Y_2.a_2 setup,
        byte[] headerBytes,
        Y_2.b_2[] modes,
        int blockSizeBits) {
      this.identification = identification;
      this.setup = setup;
      this.headerBytes = headerBytes;
      this.modes = modes;
      this.blockSizeBits = blockSizeBits;
    }
  }


}
