/*
 * Builds GLSL ES 3.00 shader source at runtime and bakes each rectangular light's centre, facing,
 * corners and radiance into the code as numeric literals. The vertex shader skins a mesh and
 * computes ambient plus per-light diffuse at each vertex. The fragment shader intersects the
 * reflected view ray with each light rectangle for glossy coat and base highlights, fills the part
 * no light covers with a height gradient, and mixes the layers by Fresnel. The scene is drawn in
 * linear colour; the present shaders then write the frame to the screen as sRGB, and the shadow
 * shaders draw a soft radial blob. The vertex and fragment shaders should get the same lights and
 * groups lists, because a group's position in that list picks its uGroups component.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import java.util.Locale

/**
 * Исходники шейдеров сцены: вершинный и фрагментный шейдеры с прямоугольными источниками света,
 * шейдеры тени и вывода кадра на экран.
 *
 * Источник освещает только точки по ту сторону, куда он обращён (`dot(точка − центр, нормаль) > 0`),
 * и только если включена его группа (`uGroups`).
 */
object Kessel3DShaders {
    /** Рассеянная подсветка, с которой начинается освещение вершины. */
    private const val AMBIENT = "vec3(0.82, 0.77, 0.94) * 0.43"

    /** Множитель яркости источников в шейдерах. */
    private const val LIGHT_SCALE = 7.0f

    /** Рассеянный свет каждого источника для вершинного шейдера: форм-фактор прямоугольника по его четырём углам. */
    private fun diffuse(
        lights: List<K3dLight>,
        groups: List<String>,
    ): String =
        lights.joinToString("\n") { light ->
            head(light, groups) +
                """
                vec3 r0 = normalize(${light.corners[0].vec3()} - k3dP);
                vec3 r1 = normalize(${light.corners[1].vec3()} - k3dP);
                vec3 r2 = normalize(${light.corners[2].vec3()} - k3dP);
                vec3 r3 = normalize(${light.corners[3].vec3()} - k3dP);
                float form = k3dEdge(r0, r1, k3dN) + k3dEdge(r1, r2, k3dN)
                    + k3dEdge(r2, r3, k3dN) + k3dEdge(r3, r0, k3dN);
                k3dDiffuse += lr * max(0.0, form) * 0.15915494;
            }
        }
        """
        }

    /**
     * Mode 2 returns early with vertex colour only. Otherwise the specular snippets add up light
     * and coverage for coat and base. uSoftbox scales that light, and the sky fills whatever
     * coverage leaves: coverage 0.3 lets in 70% sky. Facing the viewer (NV = 1), the coat weight
     * is 0.04·uCoat, rising to the full uCoat at grazing angles. The output is premultiplied:
     * colour is multiplied by alpha.
     */
    fun fragment(
        lights: List<K3dLight>,
        groups:
            List<String>,
    ) = """#version 300 es
        precision highp float;
        in vec3 vPosition;
        in vec3 vNormal;
        in vec4 vColor;
        in vec3 vDiffuse;

        uniform vec3 uView;
        uniform int uMode;          // 0 — освещённый, 1 — плёнка пузыря, 2 — пар
        uniform vec3 uBase;
        uniform float uCoat;
        uniform float uCoatSpread;
        uniform float uBaseF0;
        uniform float uBaseSpread;
        uniform float uDiffScale;
        uniform vec3 uEmission;
        uniform vec3 uGroups;
        uniform float uSoftbox;
        uniform float uGain;

        out vec4 fragColor;

        void main() {
            if (uMode == 2) {
                // Пар: без освещения, цвет и прозрачность берутся из вершин. Смешивание идёт
                // в линейном цвете, поэтому даже редкий пар выходит светлым, почти белым.
                fragColor = vec4(vColor.rgb * vColor.a, vColor.a);
                return;
            }
            vec3 k3dP = vPosition;
            vec3 k3dN = normalize(vNormal);
            vec3 k3dV = uView;
            vec3 k3dR = reflect(-k3dV, k3dN);
            vec3 k3dCoatLight = vec3(0.0);
            vec3 k3dBaseLight = vec3(0.0);
            float k3dCoatCover = 0.0;
            float k3dBaseCover = 0.0;
            ${specular(lights, groups)}
            // Фон для глянцевых лучей: градиент сцены по высоте направления.
            float k3dH = k3dR.z * 0.5 + 0.5;
            vec3 k3dSky = mix(vec3(0.31, 0.1, 0.26), vec3(0.33, 0.115, 0.29), clamp(k3dH / 0.28, 0.0, 1.0));
            k3dSky = mix(k3dSky, vec3(0.22, 0.065, 0.17), clamp((k3dH - 0.28) / 0.19, 0.0, 1.0));
            k3dSky = mix(k3dSky, vec3(0.015, 0.002, 0.013), clamp((k3dH - 0.47) / 0.015, 0.0, 1.0));
            k3dSky = mix(k3dSky, vec3(0.03, 0.004, 0.022), clamp((k3dH - 0.485) / 0.155, 0.0, 1.0));
            k3dSky = mix(k3dSky, vec3(0.14, 0.04, 0.12), clamp((k3dH - 0.64) / 0.23, 0.0, 1.0));
            k3dSky = mix(k3dSky, vec3(0.19, 0.065, 0.16), clamp((k3dH - 0.87) / 0.13, 0.0, 1.0));
            k3dSky *= 1.35;
            k3dCoatLight = k3dCoatLight * uSoftbox + k3dSky * clamp(1.0 - k3dCoatCover, 0.0, 1.0);
            k3dBaseLight = k3dBaseLight * uSoftbox + k3dSky * clamp(1.0 - k3dBaseCover, 0.0, 1.0);
            float k3dNV = clamp(dot(k3dN, k3dV), 0.0, 1.0);
            float k3dFresnel = pow(1.0 - k3dNV, 5.0);
            float k3dFc = (0.04 + 0.96 * k3dFresnel) * uCoat;
            float k3dFb = uBaseF0 > 0.0 ? uBaseF0 + (1.0 - uBaseF0) * k3dFresnel : 0.0;
            vec3 k3dBase = uBase * vColor.rgb * vDiffuse * uDiffScale * (1.0 - k3dFb) + k3dBaseLight * k3dFb + uEmission;
            vec3 k3dColor = (k3dBase * (1.0 - k3dFc) + k3dCoatLight * k3dFc) * uGain;
            // Плёнка пузыря: прозрачная в центре, плотная по краю.
            float k3dAlpha = uMode == 1 ? mix(0.16, 0.92, pow(1.0 - k3dNV, 1.6)) : 1.0;
            fragColor = vec4(k3dColor * k3dAlpha, k3dAlpha);
        }
    """.trimIndent()

    /** Блики от каждого источника для фрагментного шейдера: отражённый луч пересекается с плоскостью
     * источника, попадание в прямоугольник размывается на ширину покрытия и лака. */
    private fun specular(
        lights: List<K3dLight>,
        groups: List<String>,
    ): String =
        lights.joinToString("\n") { light ->
            // half[0] is the half-extent along u in the hit test and half[1] the half-extent along
            // v.
            val halfLength = light.half[0]
            // Worked case: halfLength 0.5 and halfWidth 0.25 give area 0.125. With a spread width
            // of 0.25 the divisor is 0.75·0.5 = 0.375, which scales the highlight by 1/3.
            val halfWidth = light.half[1]
            // This product is a quarter of the true rectangle area, but it only appears in a ratio
            // with (halfLength + w)(halfWidth + w), so the factor cancels. At w = 0 the ratio is
            // 1. Because den is negative and side positive, t comes out positive: the hit lies
            // ahead along the reflected ray. d is negative inside the rectangle, so at its edge
            // smoothstep gives half strength.
            val area = halfLength * halfWidth
            head(light, groups) +
                """
                float den = dot(k3dR, le);
                if (den < -0.0001) {
                    float t = -side / den;
                    vec3 h = k3dP + t * k3dR - lc;
                    float d = max(abs(dot(h, ${light.u.vec3()})) - ${halfLength.formatFloat()}, abs(dot(h, ${light.v.vec3()})) - ${halfWidth.formatFloat()});
                    float wc = t * uCoatSpread;
                    float wb = t * uBaseSpread;
                    // Размытый блик шире софтбокса: энергия делится на выросшую площадь.
                    float area = ${area.formatFloat()};
                    float cc = (1.0 - smoothstep(-wc, wc, d)) * area / ((${halfLength.formatFloat()} + wc) * (${halfWidth.formatFloat()} + wc));
                    float cb = (1.0 - smoothstep(-wb, wb, d)) * area / ((${halfLength.formatFloat()} + wb) * (${halfWidth.formatFloat()} + wb));
                    k3dCoatLight += lr * cc;
                    k3dBaseLight += lr * cb;
                    k3dCoatCover += cc;
                    k3dBaseCover += cb;
                }
            }
        }
        """
        }

    /**
     * boneCount fixes the size of the uBones array, and GLSL rejects an array of size zero. Each
     * skin set blends two bones, with indices rounded by adding 0.5 and weights taken from z and
     * w. When uPaw is above 0.0005 the paw set is mixed in linearly, so uPaw 0.25 gives 75% of the
     * main matrix and 25% of the paw matrix. Diffuse lighting is ambient plus each light's summed
     * edge terms times 1/(2π) (0.15915494), clamped at zero, and is added only when uLit is above
     * 0.5.
     */
    fun vertex(
        lights: List<K3dLight>,
        groups:
            List<String>,
        boneCount: Int,
    ) = """#version 300 es
        precision highp float;
        layout(location = 0) in vec3 aPosition;
        layout(location = 1) in vec3 aNormal;
        layout(location = 2) in vec4 aColor;
        // Скиннинг: номера двух костей (x, y) и их веса (z, w); второй набор — «Paw articulation» = 1.
        layout(location = 3) in vec4 aSkin;
        layout(location = 4) in vec4 aSkinPaw;

        uniform mat4 uModel;
        uniform mat4 uViewProjection;
        uniform mat4 uBones[$boneCount];
        uniform float uSkinned;
        uniform float uPaw;
        uniform float uLit;
        uniform vec3 uGroups;

        out vec3 vPosition;
        out vec3 vNormal;
        out vec4 vColor;
        out vec3 vDiffuse;

        // Вклад одного ребра прямоугольника в форм-фактор.
        float k3dEdge(vec3 a, vec3 b, vec3 n) {
            vec3 c = cross(a, b);
            return acos(clamp(dot(a, b), -1.0, 1.0)) * dot(n, c / max(length(c), 0.000001));
        }

        void main() {
            vec4 p = vec4(aPosition, 1.0);
            vec3 n = aNormal;
            if (uSkinned > 0.5) {
                mat4 m = uBones[int(aSkin.x + 0.5)] * aSkin.z + uBones[int(aSkin.y + 0.5)] * aSkin.w;
                if (uPaw > 0.0005) {
                    mat4 q = uBones[int(aSkinPaw.x + 0.5)] * aSkinPaw.z + uBones[int(aSkinPaw.y + 0.5)] * aSkinPaw.w;
                    m = m * (1.0 - uPaw) + q * uPaw;
                }
                p = vec4((m * p).xyz, 1.0);
                n = mat3(m) * n;
            }
            vec4 world = uModel * p;
            vec3 k3dP = world.xyz;
            vec3 k3dN = normalize(mat3(uModel) * n);
            vec3 k3dDiffuse = $AMBIENT;
            if (uLit > 0.5) {
                ${diffuse(lights, groups)}
            }
            vPosition = k3dP;
            vNormal = k3dN;
            // Цвета вершин идут в расчёт как есть, без перевода из sRGB: так с ними обходится
            // SceneKit в iOS, и по этой картинке подобраны зелье, белки глаз и пар.
            vColor = aColor;
            vDiffuse = k3dDiffuse;
            gl_Position = uViewProjection * world;
        }
    """.trimIndent()

    /**
     * Returns a GLSL fragment that opens a scope and an if block but does not close them. The
     * diffuse and specular snippets must each end with two closing braces. The braces keep lc, le,
     * lr and side local to one light, so repeating the block per light does not redeclare names.
     * Radiance is scaled when the source is built: a channel of 0.5 becomes 3.5. side above zero
     * means the point lies on the side the light faces.
     */
    private fun head(
        light: K3dLight,
        groups: List<String>,
    ): String {
        // The light's position in groups picks the uGroups component. With groups a, b, c, a light
        // in b reads uGroups.y. A group not in the list gets index −1, which is coerced to x. A
        // fourth group or beyond is coerced to z, so it shares a switch with the third.
        val axis = "xyz"[groups.indexOf(light.group).coerceIn(0, 2)]
        return """
        {
            vec3 lc = ${light.center.vec3()};
            vec3 le = ${light.emit.vec3()};
            vec3 lr = ${light.radiance.map { it * LIGHT_SCALE }.vec3()};
            float side = dot(k3dP - lc, le);
            if (side > 0.0 && uGroups.$axis > 0.5) {
        """
    }

    /**
     * Locale.US forces a dot as the decimal separator, which GLSL needs whatever the device locale
     * is. With eight decimals, magnitudes below 0.000000005 print as zero.
     */
    private fun Float.formatFloat(): String = "%.8f".format(Locale.US, this)

    /**
     * Reads only the first three elements. A shorter list throws IndexOutOfBoundsException, and
     * any extra elements are ignored.
     */
    private fun List<Float>.vec3(): String = "vec3(${this[0].formatFloat()}, ${this[1].formatFloat()}, ${this[2].formatFloat()})"

    /**
     * Draws a full-screen triangle from gl_VertexID with no vertex buffer, so it should be drawn
     * with three vertices. IDs 0, 1 and 2 give p = (0,0), (2,0) and (0,2), which become clip
     * positions (−1,−1), (3,−1) and (−1,3). The visible screen receives UVs from 0 to 1.
     */
    const val PRESENT_VERTEX =
        """#version 300 es
        precision highp float;
        out vec2 vUv;
        void main() {
            vec2 p = vec2(float((gl_VertexID << 1) & 2), float(gl_VertexID & 2));
            vUv = p;
            gl_Position = vec4(p * 2.0 - 1.0, 0.0, 1.0);
        }
    """

    // Вывод кадра на экран: перевод из линейного цвета в sRGB.
    const val PRESENT_FRAGMENT =
        """#version 300 es
        precision highp float;
        uniform sampler2D uFrame;
        in vec2 vUv;
        out vec4 fragColor;
        void main() {
            vec4 c = texture(uFrame, vUv);
            vec3 e = mix(c.rgb * 12.92, 1.055 * pow(max(c.rgb, 0.0), vec3(1.0 / 2.4)) - 0.055, step(0.0031308, c.rgb));
            fragColor = vec4(e, c.a);
        }
    """

    /**
     * Attribute location 1 holds a vec2 UV here, not a normal as in the main vertex shader. The
     * shadow fragment uses that UV to compute r, twice the distance from (0.5, 0.5). Alpha falls
     * from 0.42 at the centre to 0.22 at r = 0.5, then to 0 at r = 0.9. The colour is converted
     * from sRGB to linear so that it matches the linear frame that the present pass encodes back
     * to sRGB.
     */
    const val SHADOW_VERTEX =
        """#version 300 es
        precision highp float;
        layout(location = 0) in vec3 aPosition;
        layout(location = 1) in vec2 aUv;
        uniform mat4 uViewProjection;
        out vec2 vUv;
        void main() {
            vUv = aUv;
            gl_Position = uViewProjection * vec4(aPosition, 1.0);
        }
    """

    // Тень как радиальный градиент: тёмно-сливовый центр спадает к прозрачному краю.
    const val SHADOW_FRAGMENT =
        """#version 300 es
        precision highp float;
        in vec2 vUv;
        out vec4 fragColor;
        vec3 k3dLinear(vec3 c) {
            return mix(c / 12.92, pow((c + 0.055) / 1.055, vec3(2.4)), step(0.04045, c));
        }
        void main() {
            float r = length(vUv - 0.5) * 2.0;
            float a = r < 0.5 ? mix(0.42, 0.22, r / 0.5) : mix(0.22, 0.0, clamp((r - 0.5) / 0.4, 0.0, 1.0));
            fragColor = vec4(k3dLinear(vec3(0.16, 0.05, 0.2)) * a, a);
        }
    """
}
