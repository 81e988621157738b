package org.selbezo.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Guesses a file type from its leading bytes. Each FS_ constant is the row index of its signature
 * in table, so rows and constants must stay in the same order.
 */
public class FileReadSignature {

	/**
	 * Must stay at least as long as the longest row of table, currently 8 bytes.
	 */
	public final static int SIZE_MAGIC = 12; // Nombre d'octets lus pour reconnaître le type
	// Erreurs et listes d'exclusion
	public final static int ERROR_READING = -50;
	public final static int EMPTY = -2;
	public final static int FS_UNKNOW = -1;
	// entêtes de type
	public final static int FS_JPEG_JFIF = 0;
	public final static int FS_JPEG_EXIF = 1;
	public final static int FS_GIF87A = 2;
	public final static int FS_GIF89A = 3;
	public final static int FS_TIFF = 4;
	public final static int FS_KOZ = 5;
	public final static int FS_MP3 = 6;
	public final static int FS_PDF = 7;
	public final static int FS_MSOFFICE = 8;
	public final static int FS_PNG = 9;
	/**
	 * Rows are tried in order and the first full match wins. FS_KOZ, which begins with the same
	 * three bytes as FS_MP3, must therefore stay ahead of it.
	 */
	private static byte [][] table = {
		/* FS_JPEG_JFIF		*/ new byte[]{(byte)0xFF,(byte)0xD8,(byte)0xFF,(byte)0xE0},
		/* FS_JPEG_EXIF		*/ new byte[]{(byte)0xFF,(byte)0xD8,(byte)0xFF,(byte)0xE1},
		/* FS_GIF87A		*/ new byte[]{(byte)'G',(byte)'I',(byte)'F',(byte)'8',(byte)'7',(byte)'a'},
		/* FS_GIF89A		*/ new byte[]{(byte)'G',(byte)'I',(byte)'F',(byte)'8',(byte)'9',(byte)'a'}, 
		/* FS_TIFF			*/ new byte[]{(byte)'I',(byte)' ',(byte)'I'},
		/* FS_KOZ			*/ new byte[]{(byte)'I',(byte)'D',(byte)'3', (byte)0x03, (byte)0x00, (byte)0x00, (byte)0x00 },
		/* FS_MP3			*/ new byte[]{(byte)'I',(byte)'D',(byte)'3'},
		/* FS_PDF			*/ new byte[]{(byte)'%',(byte)'P',(byte)'D', (byte)'F'},
		/* FS_MSOFFICE		*/ new byte[]{(byte)0xD0,(byte)0xCF,(byte)0x11,(byte)0xE0, (byte)0xA1,(byte)0xB1,(byte)0x1A, (byte)0xE1},
		/* FS_PNG			*/ new byte[]{(byte)0x89,(byte)'P',(byte)'N',(byte)'G',(byte)'\r',(byte)'\n',(byte) 0x1A,(byte)'\n'},
	};
	
	/**
	 * Retourne le type de fichier dans son nom
	 * @param filename
	 * @return type du fichier
	 * @throws IOException
	 */
	public static int getFromFilename(String filename) throws IOException {
		File file=new File(filename);
		return getFromFile(file);
	}
	
	/**
	 * Retourne le type de fichier à partir d'un objet File
	 * @param file
	 * @return Type de fichier
	 * @throws IOException
	 */
	public static int getFromFile(File file) throws IOException {
		// try-with-resources closes the stream even when reading throws.
		try (FileInputStream stream = new FileInputStream(file)) {
			return getFromStream(stream);
		}
	}
	
	/**
	 * Retourne le type de fichier à partir d'un stream en Input
	 * @param stream
	 * @return Type de fichier
	 * @throws IOException
	 */
	public static int getFromStream(FileInputStream stream) throws IOException{
		byte [] b = new byte[SIZE_MAGIC];
		// read may return fewer bytes than asked, or -1 at end of stream. nb carries that count,
		// so bytes never read are never compared.
		int nb=stream.read(b, 0, SIZE_MAGIC);
		return getFromFirstBytes(b,nb);
	}
	
	/**
	 * Valeurs à partir des premiers octets donnés
	 * @param b
	 * @param nb
	 * @return Type de fichier
	 */
	public static int getFromFirstBytes(byte [] b, int nb) {
		boolean ok;
		// A count of 0 or -1 means nothing was read.
		if (nb < 1) return EMPTY;
		for (int i=0; i<table.length; ++i) {
			ok=true;
			int len=table[i].length; // Accélere un peu
			for (int j=0; j<len; ++j) {
				// A signature longer than the bytes read cannot match; a 3-byte file never matches
				// an 8-byte row.
				if (j>=nb || table[i][j] != b[j]) {
					ok=false;
					break;
				}
			}
			if (ok) return i;
		}
		return FS_UNKNOW;
	}
	
	/**
	 * Permet de grouper tous les types JPEG, pratique, puisque l'extension suit 
	 * @param type
	 * @return boolean : true si c'est un type JPEG, JFIF ou EXIF
	 */
	public static boolean isTypeJpeg(int type) {
		return type==FS_JPEG_JFIF || type==FS_JPEG_EXIF;
	}

	/**
	 * Permet d'analyser les types de fichiers images...
	 * Les types non listés (BMP...) ne sont pas considérés comme images
	 * @param type
	 * @return boolean : c'est une image réelle
	 */
	public static boolean isTypeImage(int type) {
		return type==FS_JPEG_JFIF 
		|| type == FS_JPEG_EXIF 
		|| type == FS_GIF87A 
		|| type == FS_GIF89A 
		|| type == FS_TIFF 
		|| type == FS_PNG;
	}
	
	/**
	 * Permet de proposer automatiquement une extension pour un type de fichier donné.
	 * @param type
	 * @return null si format non reconnu
	 */
	public static String ExtensionFromType(int type) {
		// FS_MSOFFICE, EMPTY, FS_UNKNOW and error codes all give null.
		String ext = null;
		switch (type) {
		case FileReadSignature.FS_JPEG_EXIF:
		case FileReadSignature.FS_JPEG_JFIF:
			ext = "jpg";
			break;
		case FileReadSignature.FS_GIF87A:
		case FileReadSignature.FS_GIF89A:
			ext = "gif";
			break;
		case FileReadSignature.FS_MP3:
		case FileReadSignature.FS_KOZ:
			ext = "mp3";
			break;
		case FileReadSignature.FS_PDF:
			ext = "pdf";
			break;
		case FileReadSignature.FS_PNG:
			ext = "png";
			break;
		case FileReadSignature.FS_TIFF:
			ext = "tif";
			break;
		default:
			ext=null;
		}
		return ext;
	}
	
}
