package com.tortania.mediaplayer.library;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {

    final FileBrowserFragment owner;

    FileNameComparator(FileBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareFiles((File) o1, (File) o2);
    }

    /**
     * Directories sort before files. Within each group, names compare after lower-casing, so "b"
     * sorts before "C". Lower-casing uses the default locale.
     */
    public int compareFiles(File obj1, File obj2) {
        if (obj1.isDirectory()) { //if obj1 is directory
            if (obj2.isDirectory()) //if obj2 is directory, compare their names and return as appropriate
                return obj1.getName().toLowerCase().compareTo(obj2.getName().toLowerCase());
            else //if obj2 is file, return -1
                return -1;
        }
        else { //obj1 is file
            if (obj2.isDirectory()) //obj1 is file, obj2 is directory
                return 1;
            else    //both obj1 and obj2 are file, compare their names and return as appropriate
                return obj1.getName().toLowerCase().compareTo(obj2.getName().toLowerCase());
        }
    }
}
