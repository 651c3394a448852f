package game.nbengine;

public final class R {

    public static final class drawable {
        public static final int icon = 2130837555;
    }

    public static final class id {
        public static final int editText1 = 2131427399;
        public static final int gamesurfaceview = 2131427400;
        public static final int root_layout = 2131427398;
    }

    public static final class layout {
        public static final int main = 2130903055;
    }

    public static final class string {
        public static final int app_name = 2131034112;
    }
}
