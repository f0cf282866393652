/*
 * Decodes a DVB application information section into Metadata with one AppInfoTable for each
 * application that carries both a URL base and a URL path. A ParsableBitArray skips fixed fields
 * by bit count and uses the length fields as loop bounds. Returns null for another table id, or
 * when no application yields a full URL.
 */
package metadata.dvb;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;

import com.google.common.base.Charsets;

import decoder.MetadataDecoder;
import decoder.MetadataInputBuffer;

import util.ParsableBitArray;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link MetadataDecoder} for DVB application information.
 */
public final class AppInfoTableParser extends MetadataDecoder {
  @Override
  public Metadata decode( MetadataInputBuffer inputBuffer, ByteBuffer buffer ) {
    // Any first byte other than 0x74 ends decoding with null.
    int tableId = buffer.get();
    if ( tableId != 0x74 )
      return null;
    byte[] sectionData = buffer.array();
    int sectionDataLength = buffer.limit();
    ParsableBitArray sectionBitArray = new ParsableBitArray( sectionData, sectionDataLength );
    sectionBitArray.skipBits( 12 );
    int sectionLength = sectionBitArray.readBits( 12 );
    // The last four bytes are left out of the loop: a length field ending at byte 3 with
    // sectionLength 20 gives sectionEnd 3 + 20 - 4 = 19.
    int sectionEnd = sectionBitArray.getBytePosition() + sectionLength - 4;
    sectionBitArray.skipBits( 44 );
    int publicDataLength = sectionBitArray.readBits( 12 );
    sectionBitArray.skipBytes( publicDataLength );
    sectionBitArray.skipBits( 16 );

    List appInfoTables = new ArrayList<>();
    while ( sectionBitArray.getBytePosition() < sectionEnd ) {
      // The 8 bits after these 48 skipped bits become the id stored in AppInfoTable.
      sectionBitArray.skipBits( 48 );
      int applicationId = sectionBitArray.readBits( 8 );
      sectionBitArray.skipBits( 4 );
      int descriptorsLength = sectionBitArray.readBits( 12 );
      int descriptorLoopEnd = sectionBitArray.getBytePosition() + descriptorsLength;
      String baseUrl = null;
      String urlPath = null;
      while ( sectionBitArray.getBytePosition() < descriptorLoopEnd ) {
        int descriptorTag = sectionBitArray.readBits( 8 );
        int descriptorLength = sectionBitArray.readBits( 8 );
        int entryDescriptorEnd = sectionBitArray.getBytePosition() + descriptorLength;
        if ( descriptorTag == 0x02 ) {
          int typeCode = sectionBitArray.readBits( 16 );
          sectionBitArray.skipBits( 8 );
          if ( typeCode == 0x03 ) {
            // Each base URL entry overwrites baseUrl, so the last one wins; URL extensions are
            // skipped using their length bytes.
            while ( sectionBitArray.getBytePosition() < entryDescriptorEnd ) {
              int urlBaseLength = sectionBitArray.readBits( 8 );
              baseUrl =
                  new String( readBytes( sectionBitArray, urlBaseLength ), Charsets.US_ASCII );
              int urlExtensionCount = sectionBitArray.readBits( 8 );
              for ( int i = 0; i < urlExtensionCount; i++ ) {
                int urlExtensionLength = sectionBitArray.readBits( 8 );
                sectionBitArray.skipBytes( urlExtensionLength );
              }
            }
          }
        } else if ( descriptorTag == 0x15 ) {
          urlPath = new String( readBytes( sectionBitArray, descriptorLength ), Charsets.US_ASCII );
        }
        // Moves to the descriptor's declared end, so unknown tags and partly read bodies are
        // stepped over the same way.
        sectionBitArray.setPosition( entryDescriptorEnd * 8 );
      }
      sectionBitArray.setPosition( descriptorLoopEnd * 8 );
      // The URL is plain concatenation, so base x/ and path y give x/y; an application missing
      // either part is dropped.
      if ( baseUrl != null && urlPath != null ) {
        appInfoTables.add( new AppInfoTable( applicationId, baseUrl + urlPath ) );
      }
    }

    return appInfoTables.isEmpty() ? null : new Metadata( appInfoTables );
  }

  /**
   * Reads readLength bytes into a new array, advancing the bit array past them.
   */
  private static byte[] readBytes( ParsableBitArray data, int readLength ) {
    byte[] bytes = new byte[readLength];
    data.readBytes( readLength, bytes );
    return bytes;
  }
}
