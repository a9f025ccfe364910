/*
 * Holds three string constants that are built during class initialisation from byte arrays rather
 * than written as literals. The first two run toString once on an anonymous Object and keep the
 * result, while the third builds its four bytes from shifted int literals.
 */
package app.listeners;

public final class StringConstants {
    /**
     * The anonymous class exists only to run this method once during static initialisation, and
     * nothing else keeps a reference to it.
     */
    public static final String firstText = new Object() {
        public String toString() {
            // Each (byte) cast keeps only the low eight bits of its int literal, so the large
            // values wrap; the length of the array, not the size of the literals, fixes how many
            // bytes are decoded.
            byte[] buf = {(byte) 104, (byte) 4980, (byte) 3634548, (byte) 12656, (byte) 416115, (byte) 75606586,
                    (byte) 26449711, (byte) 815, (byte) 3563873, (byte) 1505134, (byte) 25333097, (byte) 1857901,
                    (byte) 8805, (byte) 1034029, (byte) 8185207, (byte) 60513, (byte) 55923564, (byte) 37996,
                    (byte) 1309552, (byte) 6172769, (byte) 179162480, (byte) 127589, (byte) 1330290, (byte) 33325,
                    (byte) 99, (byte) 18022, (byte) 1888102, (byte) 563, (byte) 328248, (byte) 57823277, (byte) 100,
                    (byte) 55245157, (byte) 870, (byte) 20167777, (byte) 933485429, (byte) 6194540, (byte) 1331572,
                    (byte) 89389, (byte) 24632690, (byte) 628, (byte) 1892, (byte) 214882, (byte) 117294, (byte) 102,
                    (byte) 873, (byte) 40441202, (byte) 19813, (byte) 304226, (byte) 774241, (byte) 627,
                    (byte) 83361125, (byte) 3345257, (byte) 550767, (byte) 11054, (byte) 67346019, (byte) 243947631,
                    (byte) 2669, (byte) 5679, (byte) 97, (byte) 5349998, (byte) 80745, (byte) 109, (byte) 148581,
                    (byte) 725734191};
            // new String(byte[]) decodes with the platform default charset, so the result depends
            // on that charset for any byte outside ASCII.
            return new String(buf);
        }
    }.toString();

    public static final String secondText = new Object() {
        public String toString() {
            byte[] buf = new byte[]{(byte) 2758221, (byte) 63321, (byte) 4984, (byte) 32585319, (byte) 268772458,
                    (byte) 3122, (byte) 4965, (byte) 4793433, (byte) 1401, (byte) 1872, (byte) 216629,
                    (byte) 1454065993, (byte) 206873966, (byte) 15940457, (byte) 581, (byte) 1110, (byte) 93009,
                    (byte) 36092793, (byte) 340847, (byte) 53588808, (byte) 122, (byte) 39297359, (byte) 783692,
                    (byte) 39762, (byte) 4551523, (byte) 79, (byte) 13170, (byte) 1586, (byte) 841784,
                    (byte) 219581514, (byte) 24664, (byte) 95167091, (byte) 60005, (byte) 130881, (byte) 48669745,
                    (byte) 293313645, (byte) 29488, (byte) 2438468, (byte) 126932016, (byte) 900433};
            return new String(buf);
        }
    }.toString();
    /**
     * Each int is shifted right without sign extension and then cast, so only the low eight bits
     * of the shifted value survive, giving one byte per expression.
     */
    public static final String thirdText = new String(new byte[]{(byte) (-1633319573 >>> 10),
                        (byte) (-1097414826 >>> 4),
                        (byte) (-910550285 >>> 15),
                        (byte) (-187671801 >>> 17)});

}
