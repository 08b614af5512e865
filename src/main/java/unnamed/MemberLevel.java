/*
 * Defines twelve fixed membership tiers: even levels 0 to 10 are plain, odd levels are premium,
 * and level 10 also has a premium form. LEVELS lists them so that indices 0 to 10 equal the level,
 * which nextLevel and previousLevel use to find neighbours; LEVEL_10_PREMIUM is alone at index 11.
 */
package unnamed;

public class MemberLevel {

    public static final MemberLevel LEVEL_0 = new MemberLevel(0, false);
    public static final MemberLevel LEVEL_1_PREMIUM = new MemberLevel(1, true);
    public static final MemberLevel LEVEL_2 = new MemberLevel(2, false);
    public static final MemberLevel LEVEL_3_PREMIUM = new MemberLevel(3, true);
    public static final MemberLevel LEVEL_4 = new MemberLevel(4, false);
    public static final MemberLevel LEVEL_5_PREMIUM = new MemberLevel(5, true);
    public static final MemberLevel LEVEL_6 = new MemberLevel(6, false);
    public static final MemberLevel LEVEL_7_PREMIUM = new MemberLevel(7, true);
    public static final MemberLevel LEVEL_8 = new MemberLevel(8, false);
    public static final MemberLevel LEVEL_9_PREMIUM = new MemberLevel(9, true);
    public static final MemberLevel LEVEL_10 = new MemberLevel(10, false);
    public static final MemberLevel LEVEL_10_PREMIUM = new MemberLevel(10, true);

    public static final MemberLevel[] LEVELS = new MemberLevel[]{
            LEVEL_0,
            LEVEL_1_PREMIUM,
            LEVEL_2,
            LEVEL_3_PREMIUM,
            LEVEL_4,
            LEVEL_5_PREMIUM,
            LEVEL_6,
            LEVEL_7_PREMIUM,
            LEVEL_8,
            LEVEL_9_PREMIUM,
            LEVEL_10,
            LEVEL_10_PREMIUM
    };


    public final int level;
    public final boolean premium;

    /**
     * Private, so the constants are the only instances and covers can test for LEVEL_9_PREMIUM
     * with ==.
     */
    private MemberLevel(int level, boolean premium) {
        this.level = level;
        this.premium = premium;
    }

    public boolean covers(MemberLevel memberLevel) {
        // Since && binds tighter than ||, this is true when this level is strictly lower, or when
        // the levels are equal and this tier is non-premium or LEVEL_9_PREMIUM; e.g.
        // LEVEL_2.covers(LEVEL_2) is true, LEVEL_3_PREMIUM.covers(LEVEL_3_PREMIUM) is false.
        return level < memberLevel.level || (!premium || LEVEL_9_PREMIUM == this) && level == memberLevel.level;
    }

    public MemberLevel nextLevel() {
        if (!premium) {
            // Non-premium levels are even, so level + 1 indexes the premium tier just above;
            // LEVEL_10 gives index 11, LEVEL_10_PREMIUM.
            return LEVELS[level + 1];
        } else {
            return this;
        }
    }

    public MemberLevel previousLevel() {
        if (premium) {
            MemberLevel memberLevel = LEVELS[level - 1];
            if (!memberLevel.premium) {
                return memberLevel;
            } else {
                // Reached by LEVEL_10_PREMIUM: index 9 holds LEVEL_9_PREMIUM, which is premium, so
                // the result falls back to LEVEL_0.
                return LEVEL_0;
            }
        } else {
            return this;
        }
    }
}
