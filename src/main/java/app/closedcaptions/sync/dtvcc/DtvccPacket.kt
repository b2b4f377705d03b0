/*
 * Parses a JSON array of caption services into a tree of windows, rows and styled tokens, and
 * exposes it as a CaptionSource. The whole tree is built eagerly in constructors: the packet
 * builds one service per array element, each service builds its windows, each window its rows and
 * each row its tokens. A missing key or a value of the wrong JSON type throws during construction,
 * so a packet either exists fully parsed or not at all. timestamp and isEmpty read only the first
 * service.
 */
package app.closedcaptions.sync.dtvcc

import app.closedcaptions.sync.CaptionSource
import app.player.events.Logger
import com.valvovik.sye.syeClient.closedCaptions.CCType
import com.valvovik.sye.syeClient.generated.enums.cEA708.EdgeStyle
import com.valvovik.sye.syeClient.generated.enums.cEA708.FontStyle
import com.valvovik.sye.syeClient.generated.enums.cEA708.Justification
import com.valvovik.sye.syeClient.generated.enums.cEA708.Opacity
import org.json.JSONArray
import org.json.JSONObject

class DtvccPacket(json: String) : CaptionSource {
    class DtvccService(obj: JSONObject) {
        /**
         * Every field is read eagerly in declaration order; a missing key or a wrong value type
         * throws JSONException before the token reaches its row.
         */
        class Token(obj: JSONObject) {
            var end = obj.getInt("end")
            var fontStyle = FontStyle.a(obj.getInt("fontStyle"))
            var bgColor = obj.getInt("bgColor")

            @Suppress("UNUSED_VARIABLE")
            val bgOpacity = Opacity.a(obj.getInt("bgOpacity"))
            val italics = obj.getBoolean("textItalics")
            val position = obj.getInt("pos")
            var text = obj.getString("rowSubString")
            var textColor = obj.getInt("textColor")
            var textEdgeColor = obj.getInt("textEdgeColor")
            var textEdgeStyle = EdgeStyle.a(obj.getInt("textEdgeStyle"))

            @Suppress("UNUSED_VARIABLE")
            val textOpacity = Opacity.a(obj.getInt("textOpacity"))
            val underline = obj.getBoolean("textUnderline")
        }

        class Row(array: JSONArray) {
            /**
             * Tokens keep the order of the JSON array.
             */
            val tokens = ArrayList<Token>()

            init {
                val tokenLen = array.length()
                for (j in 0 until tokenLen) {
                    val token = array.getJSONObject(j)
                    tokens.add(Token(token))
                }
            }
        }

        class Rect internal constructor(obj: JSONObject) {
            @Suppress("UNUSED_VARIABLE")
            val height: Int
            @Suppress("UNUSED_VARIABLE")
            val width: Int
            @Suppress("UNUSED_VARIABLE")
            val x: Int
            @Suppress("UNUSED_VARIABLE")
            val y: Int

            init {
                width = obj.getInt("w")
                height = obj.getInt("h")
                x = obj.getInt("x")
                y = obj.getInt("y")
            }
        }

        class Window internal constructor(obj: JSONObject) {
            /**
             * Declared before init, which fills it through this.rows because the local rows inside
             * init shadows this property.
             */
            val rows = mutableListOf<Row>()
            val area: Rect

            @Suppress("UNUSED_VARIABLE")
            var axis: Int
            
            @Suppress("UNUSED_VARIABLE")
            var axis_y: Int
            var borderColor: Int
            var borderStyle: EdgeStyle
            @Suppress("UNUSED_VARIABLE")
            val charHeight: Int
            @Suppress("UNUSED_VARIABLE")
            val charWidth: Int
            var fillColor: Int
            val fillOpacity: Opacity
            @Suppress("UNUSED_VARIABLE")
            val fontHeight: Int
            val justification: Justification

            init {
                // The nested area object must carry the keys w, h, x and y, which Rect reads.
                val rect = obj.getJSONObject("area")
                area = Rect(rect)
                axis = obj.getInt("ax")
                axis_y = obj.getInt("ay")
                borderColor = obj.getInt("borderColor")
                borderStyle = EdgeStyle.a(obj.getInt("borderStyle"))
                charHeight = obj.getInt("ch")
                charWidth = obj.getInt("cw")
                fillColor = obj.getInt("fillColor")
                fillOpacity = Opacity.a(obj.getInt("fillOpacity"))
                fontHeight = obj.getInt("fontHeight")
                justification = Justification.a(obj.getInt("justification"))

                val rows = obj.getJSONArray("rows")
                val rowsLen = rows.length()
                for (i in 0 until rowsLen) {
                    val row = Row(rows.getJSONArray(i))
                    this.rows.add(row)
                }
            }
        }

        init {
            Logger.getInstance()
        }

        @Suppress("UNUSED_VARIABLE", "MemberVisibilityCanBePrivate")
        val baseHeight = obj.getInt("baseHeight")
        @Suppress("UNUSED_VARIABLE")
        val baseWidth = obj.getInt("baseWidth")
        /**
         * CcManager's loop compares this, through timestamp, with SyeAPI.getSyncTimeMicros() to
         * decide when the packet is released.
         */
        val localDisplayTime = obj.getLong("localDisplayTime")

        /**
         * The nested safeArea object must be present, because the four initializers below read
         * from it in declaration order.
         */
        private val safeArea: JSONObject = obj.getJSONObject("safeArea")

        @Suppress("UNUSED_VARIABLE")
        private val safeAreaHeight: Int = safeArea.getInt("h")
        @Suppress("UNUSED_VARIABLE")
        private val safeAreaWidth: Int = safeArea.getInt("w")
        @Suppress("UNUSED_VARIABLE")
        private val safeAreaX: Int = safeArea.getInt("x")
        @Suppress("UNUSED_VARIABLE")
        private val safeAreaY: Int = safeArea.getInt("y")

        @Suppress("UNUSED_VARIABLE")
        val service = obj.getInt("service")

        val windows = mutableListOf<Window>()

        /**
         * Kotlin runs initializers and init blocks from top to bottom, so windows has to be
         * declared above this block or it would still be null here.
         */
        init {
            val windows = obj.getJSONArray("windows")
            val windowsLen = windows.length()
            for (i in 0 until windowsLen) {
                // Unlike rows, windows are read with get and a cast, so an element that is not an
                // object throws ClassCastException instead of JSONException.
                val window = windows.get(i) as JSONObject
                this.windows.add(Window(window))
            }
        }
    }

    init {
        Logger.getInstance()
    }

    /**
     * Declared above the init below for the same ordering reason as windows.
     */
    private val services = mutableListOf<DtvccService>()

    init {
        // Malformed JSON throws JSONException here; an empty array "[]" parses to zero services.
        val packets = JSONArray(json)
        val packetsLen = packets.length()
        for (i in 0 until packetsLen) {
            val service = packets.get(i) as JSONObject
            services.add(DtvccService(service))
        }
    }

    /**
     * Only services[0] is read, so with several services the first one's localDisplayTime
     * schedules the whole packet; with zero services this throws IndexOutOfBoundsException.
     */
    override val timestamp: Long
        get() = services[0].localDisplayTime

    /**
     * A packet whose first service has no windows counts as empty, and CcManager renders such
     * packets even while captions are hidden.
     */
    override val isEmpty: Boolean
        get() = services[0].windows.isEmpty()


    override val type: CCType
        get() = CCType.DTVCC
}
