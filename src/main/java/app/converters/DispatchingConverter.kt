/*
 * Runs one of many single-argument conversions on an untyped value, chosen by the index fixed at
 * construction. Indexes 0 through 10 rebuild annotation and text-style objects from lists or
 * primitives, handing nested values to the saver callbacks held on ValueSavers and ExtraSavers.
 * Indexes 11 through 28 pass the argument straight to database, asset, network or model helpers.
 * Every other index goes to handleNavigation. Each rebuild case casts list slots by position, so a
 * list with a different order, length or element type fails with a cast, index or null-pointer
 * exception.
 */
package app.converters

import android.database.sqlite.SQLiteDatabase

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.db.ContentDao
import com.alveno.wortkessel.core.db.Migrations
import com.alveno.wortkessel.core.db.ProgressDao
import com.alveno.wortkessel.core.db.ReviewDao
import com.alveno.wortkessel.core.db.SeedInstaller
import com.alveno.wortkessel.core.db.SqliteHelper
import com.alveno.wortkessel.core.db.WordRows
import com.alveno.wortkessel.core.net.HttpApiClient
import com.alveno.wortkessel.core.net.configureApiJson
import com.alveno.wortkessel.data.pronunciation.ModelDownloadService
import com.alveno.wortkessel.ui.navigation.handleNavigation
import callbacks.Function1Callback
import client.ClientSetup
import fonts.SlantSpec
import fonts.SynthesisSpec
import fonts.WeightSpec
import graphics.ColorMath
import graphics.PackedColor
import graphics.ShadowSpec
import ib.h_2
import locales.LocaleSet
import textstyle.AlignCode
import textstyle.BreakCode
import textstyle.DecorationSpec
import textstyle.DirectionCode
import textstyle.GlyphTransform
import textstyle.HyphenCode
import textstyle.IndentSpec
import textstyle.LineModeCode
import textstyle.LineSpacingSpec
import textstyle.MotionCode
import textstyle.MotionSpec
import textstyle.ShiftSpec
import transition.TransitionScope
import units.PackedUnit

/** Several single-argument functions in one class; [index] selects which one [invoke] runs. */
class DispatchingConverter(val index: Int) : Function1Callback {
    /**
     * The meaning of p1 depends entirely on index, which never changes after construction, so a
     * given instance always performs the same conversion and returns its result as Any?.
     */
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                // For index 0, p1 is a list read at slots 0 to 4: the kind, the saved payload,
                // then an Int, an Int and a String that are copied unchanged into the TaggedRange.
                val it = p1 as List<Any?>
                val kind = it[0] as AnnotationKind
                val legalDisplay = it[2] as Int
                val goldRank = it[3] as Int
                val systemCefrHint = it[4] as String
                // The kind's ordinal picks how slot 1 is restored: ordinals 0 to 5 go through a
                // saver, ordinal 6 reads a plain String, and any other ordinal throws.
                when (kind.ordinal) {
                    0 -> {
                        // takeIf treats both null and false as an absent payload; either leaves
                        // word null, and the !! below then throws, so a payload is required for
                        // every kind.
                        val word = it[1].takeIf { it != null && it != false }?.let {
                            (ValueSavers.paragraphSaver.g as Function1Callback).invoke(it) as ParagraphAttributes
                        }
                        TaggedRange(word!!, legalDisplay, goldRank, systemCefrHint)
                    }

                    1 -> {
                        val word = it[1].takeIf { it != null && it != false }?.let {
                            (ValueSavers.spanSaver.g as Function1Callback).invoke(it) as SpanAttributes
                        }
                        TaggedRange(word!!, legalDisplay, goldRank, systemCefrHint)
                    }

                    2 -> {
                        val word = it[1].takeIf { it != null && it != false }?.let {
                            (ValueSavers.textValueSaver.g as Function1Callback).invoke(it) as TextValue
                        }
                        TaggedRange(word!!, legalDisplay, goldRank, systemCefrHint)
                    }

                    3 -> {
                        val word = it[1].takeIf { it != null && it != false }?.let {
                            (ValueSavers.textReferenceSaver.g as Function1Callback).invoke(it) as TextReference
                        }
                        TaggedRange(word!!, legalDisplay, goldRank, systemCefrHint)
                    }

                    4 -> {
                        val word = it[1].takeIf { it != null && it != false }?.let {
                            (ValueSavers.linkTargetSaver.g as Function1Callback).invoke(it) as LinkTarget
                        }
                        TaggedRange(word!!, legalDisplay, goldRank, systemCefrHint)
                    }

                    5 -> {
                        val word = it[1].takeIf { it != null && it != false }?.let {
                            (ValueSavers.actionTargetSaver.g as Function1Callback).invoke(it) as ActionTarget
                        }
                        TaggedRange(word!!, legalDisplay, goldRank, systemCefrHint)
                    }

                    6 -> {
                        // Ordinal 6 uses no saver, so slot 1 must already be a String; a null
                        // payload fails this cast.
                        val de = it[1] as String
                        val word = PlainStringItem(de)
                        TaggedRange(word, legalDisplay, goldRank, systemCefrHint)
                    }

                    else -> throw androidx.fragment.app.n_2()
                }
            }

            1 -> {
                // The Int is wrapped as is, with no range check here.
                val de = p1 as Int
                LineModeCode(de)
            }

            2 -> {
                val definition = p1 as String
                TextValue(definition)
            }

            3 -> {
                val gender = p1 as String
                TextReference(gender)
            }

            4 -> {
                // The paragraph list has nine slots in a fixed order. Slots 0, 1, 2, 6 and 7 are
                // required and unwrapped to their value or packed field, so an absent entry
                // throws. Slots 3, 4, 5 and 8 are optional and become null when absent.
                val it = p1 as List<Any?>
                ParagraphAttributes(
                    it[0]?.let {
                        // For slots 0, 1, 2 and 7 only null counts as absent and anything else
                        // goes to the restore function, while slot 6, like the optional slots,
                        // also treats false as absent.
                        ValueSavers.alignSaver.restore.invoke(it) as AlignCode
                    }!!.value,
                    it[1]?.let {
                        ValueSavers.directionSaver.restore.invoke(it) as DirectionCode
                    }!!.value,
                    it[2]?.let {
                        ValueSavers.unitSaver.restore.invoke(it) as PackedUnit
                    }!!.packed,
                    it[3].takeIf { it != null && it != false }?.let {
                        (ValueSavers.indentSaver.g as Function1Callback).invoke(it) as IndentSpec
                    },
                    it[4].takeIf { it != null && it != false }?.let {
                        (ExtraSavers.paragraphOptionsSaver.g as Function1Callback).invoke(it) as ParagraphOptions
                    },
                    it[5].takeIf { it != null && it != false }?.let {
                        (ValueSavers.lineSpacingSaver.g as Function1Callback).invoke(it) as LineSpacingSpec
                    },
                    it[6].takeIf { it != null && it != false }?.let {
                        (ExtraSavers.breakSaver.g as Function1Callback).invoke(it) as BreakCode
                    }!!.value,
                    it[7]?.let {
                        ValueSavers.hyphenSaver.restore.invoke(it) as HyphenCode
                    }!!.value,
                    it[8].takeIf { it != null && it != false }?.let {
                        (ExtraSavers.motionSaver.g as Function1Callback).invoke(it) as MotionSpec
                    },
                )
            }

            5 -> {
                // The span list is read at slots 0 to 4 and 6 to 13. Slot 5 is never read, and
                // null is always passed in its place. Slots 0, 1, 7 and 11 are required and passed
                // as packed values. Slot 6 is an optional String passed through unchanged.
                val it = p1 as List<Any?>
                SpanAttributes(
                    // false stands for the unset color
                    it[0]?.let {
                        // A color slot holding false gives PackedColor(PackedColor.UNSET). An Int
                        // is first converted by ColorMath.fromInt. A null reaches the !! and
                        // throws.
                        if (it == false) PackedColor(PackedColor.UNSET) else PackedColor(ColorMath.fromInt(it as Int))
                    }!!.packed,
                    it[1]?.let {
                        // The same unitSaver restores both unit slots, 1 and 7, so both must be
                        // saved in the same form.
                        ValueSavers.unitSaver.restore.invoke(it) as PackedUnit
                    }!!.packed,
                    it[2].takeIf { it != null && it != false }?.let {
                        (ValueSavers.weightSaver.g as Function1Callback).invoke(it) as WeightSpec
                    },
                    it[3].takeIf { it != null && it != false }?.let {
                        (ValueSavers.slantSaver.g as Function1Callback).invoke(it) as SlantSpec
                    },
                    it[4].takeIf { it != null && it != false }?.let {
                        (ValueSavers.synthesisSaver.g as Function1Callback).invoke(it) as SynthesisSpec
                    },
                    null,
                    it[6] as String?,
                    it[7]?.let {
                        ValueSavers.unitSaver.restore.invoke(it) as PackedUnit
                    }!!.packed,
                    it[8].takeIf { it != null && it != false }?.let {
                        (ValueSavers.shiftSaver.g as Function1Callback).invoke(it) as ShiftSpec
                    },
                    it[9].takeIf { it != null && it != false }?.let {
                        (ValueSavers.transformSaver.g as Function1Callback).invoke(it) as GlyphTransform
                    },
                    it[10].takeIf { it != null && it != false }?.let {
                        (ValueSavers.localeSaver.g as Function1Callback).invoke(it) as LocaleSet
                    },
                    it[11]?.let {
                        if (it == false) PackedColor(PackedColor.UNSET) else PackedColor(ColorMath.fromInt(it as Int))
                    }!!.packed,
                    it[12].takeIf { it != null && it != false }?.let {
                        (ValueSavers.decorationSaver.g as Function1Callback).invoke(it) as DecorationSpec
                    },
                    it[13].takeIf { it != null && it != false }?.let {
                        (ValueSavers.shadowSaver.g as Function1Callback).invoke(it) as ShadowSpec
                    },
                )
            }

            6 -> {
                val it = p1 as List<Any?>
                // Slot 0 must be a non-null Boolean. The mode in slot 1 is required, and null or
                // false there makes the !! throw.
                val progressId = it[0] as Boolean
                ParagraphOptions(
                    it[1].takeIf { it != null && it != false }?.let {
                        (ExtraSavers.paragraphModeSaver.g as Function1Callback).invoke(it) as ParagraphMode
                    }!!.value,
                    progressId,
                )
            }

            // Indexes 7, 8 and 10 wrap a raw Int with no saver in between.
            7 -> ParagraphMode(p1 as Int)
            8 -> BreakCode(p1 as Int)
            9 -> {
                val it = p1 as List<Any?>
                // Slot 0 is a required motion code unwrapped to its value. Slot 1 must be a
                // non-null Boolean.
                MotionSpec(
                    it[0].takeIf { it != null && it != false }?.let {
                        (ExtraSavers.motionCodeSaver.g as Function1Callback).invoke(it) as MotionCode
                    }!!.value,
                    it[1] as Boolean,
                )
            }

            10 -> MotionCode(p1 as Int)
            // From index 11 on, each case passes the cast argument to a single helper and returns
            // that helper's result, which is Unit for helpers that return nothing.
            11 -> AppContainer.installWordAssets(p1 as Map<*, *>)
            12 -> ContentDao.countWordsInDb(p1 as SQLiteDatabase)
            13 -> ContentDao.quoteSqlValue(p1 as String)
            // Each schema migration step has its own index from 14 to 19, so the index alone
            // decides which step runs.
            14 -> Migrations.runV1Migration(p1 as SQLiteDatabase)
            15 -> Migrations.runV2Migration(p1 as SQLiteDatabase)
            16 -> Migrations.runV3Migration(p1 as SQLiteDatabase)
            17 -> Migrations.runV4Migration(p1 as SQLiteDatabase)
            18 -> Migrations.runV5Migration(p1 as SQLiteDatabase)
            19 -> Migrations.runV6Migration(p1 as SQLiteDatabase)
            20 -> ProgressDao.clearProgressDatabase(p1 as SQLiteDatabase)
            21 -> ReviewDao.getReviewSnapshotFromDb(p1 as SQLiteDatabase)
            22 -> ReviewDao.clearReviewDbInDb(p1 as SQLiteDatabase)
            23 -> SeedInstaller.isContentCurrent(p1 as SQLiteDatabase)
            24 -> SqliteHelper.ensureSchema(p1 as SQLiteDatabase)
            // Indexes 25 and 27 both expect an h_2 argument.
            25 -> WordRows.mapRows(p1 as h_2)
            26 -> HttpApiClient.noopClientConfig(p1 as ClientSetup)
            27 -> configureApiJson(p1 as h_2)
            // parseByte needs a boxed Byte, so an Int fails the cast. Every index outside 0 to 28,
            // negative ones included, falls through to the last branch, which casts p1 to
            // TransitionScope.
            28 -> ModelDownloadService.parseByte(p1 as Byte)
            else -> handleNavigation(p1 as TransitionScope)
        }
    }
}
