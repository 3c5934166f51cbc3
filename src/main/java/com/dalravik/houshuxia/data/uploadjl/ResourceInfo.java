/*
 * Pairs a path string with a File built from it, giving the file's name, size and type on demand.
 * Equality and hashing use the path string alone, so the same file reached through two different
 * spellings of its path gives two unequal entries.
 */
package com.dalravik.houshuxia.data.uploadjl;

import java.io.File;

public class ResourceInfo {
    private final File file;
    private final String path;

    /**
     * The path must be non-null, because the File constructor throws NullPointerException on null.
     */
    public ResourceInfo(String path2) {
        this.path = path2;
        this.file = new File(path2);
    }

    public boolean equals(Object obj) {
        Class<?> cls = null;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            cls = obj.getClass();
        }
        // Requires exactly the same runtime class, so a subclass instance never equals a plain
        // ResourceInfo.
        if (getClass() != cls) {
            return false;
        }
        return this.path.equals(((ResourceInfo) obj).path);
    }

    public final File getFile() {
        File file2 = this.file;
        return file2;
    }

    public final long getFileSize() {
        // A missing path or a directory reports size 0 instead of whatever File.length would give
        // for it.
        if (!this.file.exists() || !this.file.isFile()) {
            return 0;
        }
        return this.file.length();
    }

    public final String getName() {
        String name = this.file.getName();
        return name;
    }

    public final String getPath() {
        String str = this.path;
        return str;
    }

    public int hashCode() {
        return this.path.hashCode();
    }

    public final boolean isFile() {
        boolean isFile = this.file.isFile();
        return isFile;
    }

    /**
     * The check is case-sensitive, so a name ending in .UFW is not treated as an OTA file.
     */
    public final boolean isOTAFile() {
        return getName().endsWith(".ufw");
    }

    /**
     * Each call reads the file system again through getFileSize, so the printed size follows the
     * file's current length.
     */
    public String toString() {
        return "ResourceInfo(path='" + this.path + "', name=" + getName() + ", fileSize=" + getFileSize() + ")";
    }
}
