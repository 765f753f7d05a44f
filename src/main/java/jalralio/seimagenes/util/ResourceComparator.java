/*
 * Orders ImgResource entries by length, smallest first, equal lengths comparing as 0.
 */
package jalralio.seimagenes.util;

import java.util.Comparator;

import jalralio.seimagenes.meta.ImgResource;

public class ResourceComparator implements Comparator<ImgResource> {

    @Override
    public int compare(ImgResource o1, ImgResource o2) {
        long lenght1 = o1.getLenght();
        long lenght2 = o2.getLenght();

        // Comparing instead of subtracting avoids int overflow, e.g. 0 versus 3000000000.
        if (lenght1 < lenght2) {
            return -1;
        } else if (lenght1 > lenght2) {
            return 1;
        }

        return 0;
    }

}
