/*
 * Carries one pack's identifier, display texts and file names between activities as a Parcelable.
 * The identifier also serves as the pack's folder name under assets and under the files folder.
 */
package garrebex.wastickerapps.hindistickers.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One sticker pack from contents.json; its files lie in assets under the pack's identifier.
 */
public class StickerPack implements Parcelable {
    final String identifier;
    final String name;
    final String publisher;
    final String trayImageFile;
    final ArrayList<String> stickerImageFiles;

    StickerPack(String identifier, String name, String publisher, String trayImageFile, ArrayList<String> stickerImageFiles) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.stickerImageFiles = stickerImageFiles;
    }

    /**
     * The write order must match the read order in createFromParcel: four strings, then the
     * sticker list. Swapping two of the writes would swap those fields on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeStringList(stickerImageFiles);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the order they were
            // written. createStringArrayList gives the receiving activity a list of its own.
            return new StickerPack(in.readString(), in.readString(), in.readString(), in.readString(), in.createStringArrayList());
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
}
