/*
 * Holds statistics in five sections (base, attack, pass, defense, discipline) and moves them
 * between Android components as a Parcelable. PlayerTechnologyDetailBean wraps one DataBean, which
 * holds one bean per section, and each section bean stores its figures as strings with no parsing
 * or checking. Writing goes down the tree: the outer writeToParcel writes the BaseBean part and
 * then the DataBean, which writes each section in a fixed order. Every Parcel constructor reads
 * back in that same order. Any change to a field list must therefore be made at the same position
 * in both the write method and the Parcel constructor.
 */
package com.core.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

/**
 * Top-level result: the BaseBean state it inherits plus one DataBean payload, which may be null.
 */
public class PlayerTechnologyDetailBean extends BaseBean implements Parcelable {

    /**
     * Stays null until setData is called or a parcel is read; a null here survives a parcel round
     * trip, because writeParcelable writes a null marker and readParcelable turns it back into
     * null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Container for the five section beans; any of them may be null, and the parcel keeps that
     * null.
     */
    public static class DataBean implements Parcelable {

        private BaseInfoBean base;

        private AttackBean attack;

        private PassBean pass;

        private DefenseBean defense;

        private DisciplineBean discipline;

        public BaseInfoBean getBase() {
            return base;
        }

        public void setBase(BaseInfoBean base) {
            this.base = base;
        }

        public AttackBean getAttack() {
            return attack;
        }

        public void setAttack(AttackBean attack) {
            this.attack = attack;
        }

        public PassBean getPass() {
            return pass;
        }

        public void setPass(PassBean pass) {
            this.pass = pass;
        }

        public DefenseBean getDefense() {
            return defense;
        }

        public void setDefense(DefenseBean defense) {
            this.defense = defense;
        }

        public DisciplineBean getDiscipline() {
            return discipline;
        }

        public void setDiscipline(DisciplineBean discipline) {
            this.discipline = discipline;
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each writeParcelable call stores the child's class name ahead of its fields, so the
         * reader can find the matching CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These five writes must stay in the order that DataBean(Parcel) reads them.
            dest.writeParcelable(this.base, flags);
            dest.writeParcelable(this.attack, flags);
            dest.writeParcelable(this.pass, flags);
            dest.writeParcelable(this.defense, flags);
            dest.writeParcelable(this.discipline, flags);
        }

        /**
         * Reads the children in the order writeToParcel wrote them, passing each class's own
         * loader so the stored class name can be resolved; reading in any other order would pair a
         * field with the wrong stored object.
         */
        public DataBean(Parcel in) {
            this.base = in.readParcelable(BaseInfoBean.class.getClassLoader());
            this.attack = in.readParcelable(AttackBean.class.getClassLoader());
            this.pass = in.readParcelable(PassBean.class.getClassLoader());
            this.defense = in.readParcelable(DefenseBean.class.getClassLoader());
            this.discipline = in.readParcelable(DisciplineBean.class.getClassLoader());
        }

        /**
         * Android finds this static field by name to rebuild a DataBean from a parcel; newArray
         * only allocates an empty array of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    /**
     * Five string figures; goal and assists here are separate fields from the fields of the same
     * names in AttackBean and PassBean, so setting one does not change the others.
     */
    public static class BaseInfoBean implements Parcelable {
        private String comeOut;
        private String firstRound;
        private String fieldAverageTime;
        private String goal;
        private String assists;

        public String getAssists() {
            return assists;
        }

        public void setAssists(String assists) {
            this.assists = assists;
        }


        public String getComeOut() {
            return comeOut;
        }

        public void setComeOut(String comeOut) {
            this.comeOut = comeOut;
        }

        public String getFirstRound() {
            return firstRound;
        }

        public void setFirstRound(String firstRound) {
            this.firstRound = firstRound;
        }

        public String getFieldAverageTime() {
            return fieldAverageTime;
        }

        public void setFieldAverageTime(String fieldAverageTime) {
            this.fieldAverageTime = fieldAverageTime;
        }

        public BaseInfoBean() {
        }


        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeString accepts null and readString returns null for it, so figures that were never
         * set stay unset after unparcelling.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.comeOut);
            dest.writeString(this.firstRound);
            dest.writeString(this.fieldAverageTime);
            dest.writeString(this.goal);
            dest.writeString(this.assists);
        }

        /**
         * Parcel strings carry no field names, so this must read in exactly the order
         * writeToParcel wrote; for example, dropping the goal read would put the stored goal value
         * into assists.
         */
        public BaseInfoBean(Parcel in) {
            this.comeOut = in.readString();
            this.firstRound = in.readString();
            this.fieldAverageTime = in.readString();
            this.goal = in.readString();
            this.assists = in.readString();
        }

        /**
         * Used by DataBean(Parcel) through readParcelable to rebuild this section.
         */
        public static final Creator<BaseInfoBean> CREATOR = new Creator<BaseInfoBean>() {
            @Override
            public BaseInfoBean createFromParcel(Parcel source) {
                return new BaseInfoBean(source);
            }

            @Override
            public BaseInfoBean[] newArray(int size) {
                return new BaseInfoBean[size];
            }
        };
    }

    /**
     * Seven string figures, written and read in declaration order.
     */
    public static class AttackBean implements Parcelable {


        private String goal;
        private String fieldAverageGoal;
        private String timePerShot;
        private String wasFouled;
        private String shots;
        private String shotsOnTarget;
        private String offsides;

        public AttackBean() {
        }


        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public String getFieldAverageGoal() {
            return fieldAverageGoal;
        }

        public void setFieldAverageGoal(String fieldAverageGoal) {
            this.fieldAverageGoal = fieldAverageGoal;
        }

        public String getTimePerShot() {
            return timePerShot;
        }

        public void setTimePerShot(String timePerShot) {
            this.timePerShot = timePerShot;
        }

        public String getWasFouled() {
            return wasFouled;
        }

        public void setWasFouled(String wasFouled) {
            this.wasFouled = wasFouled;
        }

        public String getShots() {
            return shots;
        }

        public void setShots(String shots) {
            this.shots = shots;
        }

        public String getShotsOnTarget() {
            return shotsOnTarget;
        }

        public void setShotsOnTarget(String shotsOnTarget) {
            this.shotsOnTarget = shotsOnTarget;
        }

        public String getOffsides() {
            return offsides;
        }

        public void setOffsides(String offsides) {
            this.offsides = offsides;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The wire order is goal, fieldAverageGoal, timePerShot, wasFouled, shots,
            // shotsOnTarget, offsides; AttackBean(Parcel) reads back in the same sequence.
            dest.writeString(this.goal);
            dest.writeString(this.fieldAverageGoal);
            dest.writeString(this.timePerShot);
            dest.writeString(this.wasFouled);
            dest.writeString(this.shots);
            dest.writeString(this.shotsOnTarget);
            dest.writeString(this.offsides);
        }

        /**
         * Must mirror writeToParcel one for one; adding a field means adding it at the same
         * position on both sides.
         */
        public AttackBean(Parcel in) {
            this.goal = in.readString();
            this.fieldAverageGoal = in.readString();
            this.timePerShot = in.readString();
            this.wasFouled = in.readString();
            this.shots = in.readString();
            this.shotsOnTarget = in.readString();
            this.offsides = in.readString();
        }

        public static final Creator<AttackBean> CREATOR = new Creator<AttackBean>() {
            @Override
            public AttackBean createFromParcel(Parcel source) {
                return new AttackBean(source);
            }

            @Override
            public AttackBean[] newArray(int size) {
                return new AttackBean[size];
            }
        };
    }

    /**
     * Four string figures for the pass section.
     */
    public static class PassBean implements Parcelable {
        private String assists;
        private String keyPasses;
        private String sumPasses;
        private String passesAccuracy;

        public PassBean() {
        }

        public String getAssists() {
            return assists;
        }

        public void setAssists(String assists) {
            this.assists = assists;
        }

        public String getKeyPasses() {
            return keyPasses;
        }

        public void setKeyPasses(String keyPasses) {
            this.keyPasses = keyPasses;
        }

        public String getSumPasses() {
            return sumPasses;
        }

        public void setSumPasses(String sumPasses) {
            this.sumPasses = sumPasses;
        }

        public String getPassesAccuracy() {
            return passesAccuracy;
        }

        public void setPassesAccuracy(String passesAccuracy) {
            this.passesAccuracy = passesAccuracy;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the order assists, keyPasses, sumPasses, passesAccuracy, which
         * PassBean(Parcel) repeats.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.assists);
            dest.writeString(this.keyPasses);
            dest.writeString(this.sumPasses);
            dest.writeString(this.passesAccuracy);
        }

        /**
         * Reading one value too few or too many shifts every later field, and it also shifts
         * whatever DataBean reads after this section.
         */
        public PassBean(Parcel in) {
            this.assists = in.readString();
            this.keyPasses = in.readString();
            this.sumPasses = in.readString();
            this.passesAccuracy = in.readString();
        }

        public static final Creator<PassBean> CREATOR = new Creator<PassBean>() {
            @Override
            public PassBean createFromParcel(Parcel source) {
                return new PassBean(source);
            }

            @Override
            public PassBean[] newArray(int size) {
                return new PassBean[size];
            }
        };
    }

    /**
     * Three string figures for the defense section.
     */
    public static class DefenseBean implements Parcelable {
        private String fieldAverageTackles;
        private String fieldAverageInterceptions;
        private String fieldAverageClearances;

        public DefenseBean() {
        }


        public String getFieldAverageTackles() {
            return fieldAverageTackles;
        }

        public void setFieldAverageTackles(String fieldAverageTackles) {
            this.fieldAverageTackles = fieldAverageTackles;
        }

        public String getFieldAverageInterceptions() {
            return fieldAverageInterceptions;
        }

        public void setFieldAverageInterceptions(String fieldAverageInterceptions) {
            this.fieldAverageInterceptions = fieldAverageInterceptions;
        }

        public String getFieldAverageClearances() {
            return fieldAverageClearances;
        }

        public void setFieldAverageClearances(String fieldAverageClearances) {
            this.fieldAverageClearances = fieldAverageClearances;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order of tackles, interceptions and clearances is the whole layout and must match
         * DefenseBean(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fieldAverageTackles);
            dest.writeString(this.fieldAverageInterceptions);
            dest.writeString(this.fieldAverageClearances);
        }

        /**
         * Reads the three strings back in the order they were written.
         */
        public DefenseBean(Parcel in) {
            this.fieldAverageTackles = in.readString();
            this.fieldAverageInterceptions = in.readString();
            this.fieldAverageClearances = in.readString();
        }

        public static final Creator<DefenseBean> CREATOR = new Creator<DefenseBean>() {
            @Override
            public DefenseBean createFromParcel(Parcel source) {
                return new DefenseBean(source);
            }

            @Override
            public DefenseBean[] newArray(int size) {
                return new DefenseBean[size];
            }
        };
    }

    /**
     * Four string figures for the discipline section.
     */
    public static class DisciplineBean implements Parcelable {
        private String minutesPlayed;
        private String fouls;
        private String yellowCards;
        private String redCards;

        public DisciplineBean() {
        }


        public String getMinutesPlayed() {
            return minutesPlayed;
        }

        public void setMinutesPlayed(String minutesPlayed) {
            this.minutesPlayed = minutesPlayed;
        }

        public String getFouls() {
            return fouls;
        }

        public void setFouls(String fouls) {
            this.fouls = fouls;
        }

        public String getYellowCards() {
            return yellowCards;
        }

        public void setYellowCards(String yellowCards) {
            this.yellowCards = yellowCards;
        }

        public String getRedCards() {
            return redCards;
        }

        public void setRedCards(String redCards) {
            this.redCards = redCards;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes minutesPlayed, fouls, yellowCards, redCards; DisciplineBean(Parcel) reads the
         * same four in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.minutesPlayed);
            dest.writeString(this.fouls);
            dest.writeString(this.yellowCards);
            dest.writeString(this.redCards);
        }

        /**
         * This is the last section DataBean reads, so any mismatch here shows up as wrong values
         * in these four fields.
         */
        public DisciplineBean(Parcel in) {
            this.minutesPlayed = in.readString();
            this.fouls = in.readString();
            this.yellowCards = in.readString();
            this.redCards = in.readString();
        }

        public static final Creator<DisciplineBean> CREATOR = new Creator<DisciplineBean>() {
            @Override
            public DisciplineBean createFromParcel(Parcel source) {
                return new DisciplineBean(source);
            }

            @Override
            public DisciplineBean[] newArray(int size) {
                return new DisciplineBean[size];
            }
        };
    }

    /**
     * Leaves data null; callers fill it with setData.
     */
    public PlayerTechnologyDetailBean() {
    }

    /**
     * Writes the BaseBean part first so that the Parcel constructor can let super(in) consume it
     * before reading data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If BaseBean changes its own layout, this class is still correct as long as the super
        // calls on both sides stay first.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Returns 0 because nothing in this tree holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super(in) must run first to consume exactly what super.writeToParcel wrote; only then is the
     * parcel positioned at data.
     */
    public PlayerTechnologyDetailBean(Parcel in) {
        super(in);
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Declared on this class so that unparcelling builds a PlayerTechnologyDetailBean, with its
     * data, through the constructor above.
     */
    public static final Parcelable.Creator<PlayerTechnologyDetailBean> CREATOR = new Parcelable.Creator<PlayerTechnologyDetailBean>() {
        @Override
        public PlayerTechnologyDetailBean createFromParcel(Parcel source) {
            return new PlayerTechnologyDetailBean(source);
        }

        @Override
        public PlayerTechnologyDetailBean[] newArray(int size) {
            return new PlayerTechnologyDetailBean[size];
        }
    };
}
