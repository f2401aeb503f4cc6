#!/usr/bin/env python3
"""Builds src/main/assets/seed-content.db, the bundled content SeedInstaller installs, from the stand-in's
stubs/server/words.jsonc: content revision 1 (words without a later "since"), with the ids, source hashes and
checksums the stand-in computes (stubs/server/Content.kt), and rows as ContentDao writes them after a download.
Run from the repository root: python3 src/build/seed-content.py"""
import hashlib, json, os, re, sqlite3

REVISION = 1
SRC, OUT = "stubs/server/words.jsonc", "src/main/assets/seed-content.db"
TABLES = {  # column order as Migrations.kt creates them: SeedInstaller copies the locale tables with SELECT *
    "meta": "key, value",
    "words": "id, german, german_normalized, russian, level, level_rank, part_of_speech, article, is_irregular, "
             "hilfsverb, has_rektion, plural, verb_forms, rektion, examples, tags",
    "verb_forms_index": "form, word_id",
    "content_locales": "locale, version, checksum, coverage, published, installed_at",
    "word_sources_v2": "word_id, source_hash",
    "word_translations_v2": "word_id, locale, text, alternatives, quality_status, source_hash",
    "word_examples_v2": "example_id, word_id, example_index, german, contexts, source_hash",
    "example_translations_v2": "example_id, word_id, locale, text, quality_status, source_hash",
    "word_set_translations_v2": "set_id, locale, name, description",
    "locale_assets_v2": "locale, asset_type, payload",
}


def j(v):  # kotlinx JsonElement.toString()
    return json.dumps(v, ensure_ascii=False, separators=(",", ":"))


def kt(v):  # Kotlin toString() of the values Content.kt hashes
    if isinstance(v, list):
        return "[" + ", ".join(map(kt, v)) + "]"
    return "null" if v is None else j(v) if isinstance(v, dict) else str(v)


def sha(text):
    return hashlib.sha256(text.encode()).hexdigest()


def obj(**pairs):  # the stand-in's obj(): null values are left out
    return {k: v for k, v in pairs.items() if v is not None}


def loc(texts, locale):
    return texts[locale] if locale in texts else texts.get("de", "")


data = json.loads("".join(l for l in open(SRC, encoding="utf-8") if not l.lstrip().startswith("//")))
words = [w for w in data["words"] if w.get("since", 1) <= REVISION]
sets = data.get("sets", [])
src_hash = {w["id"]: sha(kt([w["de"], w["level"], w["pos"], w.get("article"), w.get("plural"), w.get("forms"),
                             w.get("rektion"), w.get("tags", [])]))[:16] for w in words}
examples = [(w, i, e, f"{w['id']}-ex{i}", sha(f"{w['id']}|{i}|{e['de']}|{kt(e.get('contexts', []))}")[:16])
            for w in words for i, e in enumerate(w.get("examples", []))]
verb_forms = [(f, w["id"]) for w in words for f in dict.fromkeys(
    (w.get("forms") or {}).get(k) for k in ("presentDu", "presentEr", "prateritum", "perfekt")) if isinstance(f, str)]
base = {
    "words": [obj(wordId=w["id"], german=w["de"], level=w["level"], partOfSpeech=w["pos"], article=w.get("article"),
                  plural=w.get("plural"), verbForms=w.get("forms"), rektion=w.get("rektion"), tags=w.get("tags", []),
                  sourceHash=src_hash[w["id"]]) for w in words],
    "examples": [obj(exampleId=x, wordId=w["id"], position=i, german=e["de"], contexts=e.get("contexts", []),
                     sourceHash=h) for w, i, e, x, h in examples],
    "verbForms": [obj(form=f, wordId=i) for f, i in verb_forms],
}


def pack(locale):
    assert all(locale in t["tr"] for t in words + [e for _, _, e, _, _ in examples]), f"{locale}: coverage below 1"
    return {
        "words": [obj(wordId=w["id"], text=w["tr"][locale], alternatives=w.get("alt", {}).get(locale, []),
                      sourceHash=src_hash[w["id"]]) for w in words],
        "examples": [obj(exampleId=x, wordId=w["id"], text=e["tr"][locale], sourceHash=h)
                     for w, i, e, x, h in examples],
        "sets": [obj(setId=s["id"], name=loc(s["name"], locale), description=s.get("description", {}).get(locale))
                 for s in sets],
        "tests": [obj(id=t["id"], title=loc(t["title"], locale), subtitle=loc(t["subtitle"], locale), level=t["level"],
                      description=loc(t["description"], locale), questionCount=t["questionCount"],
                      passingScore=t["passingScore"], hasGenerator=True) for t in data.get("tests", [])],
        "lidHints": {h["id"]: h["tr"][locale] for h in data.get("lidHints", []) if locale in h["tr"]},
        "taxonomy": obj(grammarTags=data.get("grammarTags", []), themeTags=data.get("themeTags", []), seedSets=[
            obj(id=s["id"], name=loc(s["name"], locale), description=loc(s.get("description", {}), locale),
                level=s.get("level"), themeTags=s.get("themeTags"), setTags=s.get("setTags"),
                allWords=s.get("allWords", False), specialFilter=s.get("specialFilter"))
            for s in sets if s.get("wordIds") is None]),
    }


def norm(text):  # normalizeDictionaryWordText
    return re.sub(r"\s+", " ", re.sub(r"[.·•]", " ", text).strip())


def verb_json(forms):  # VerbForms as WordRows writes it: its field order, nulls left out
    keys = ("presentDu", "presentEr", "presentAll", "prateritum", "perfekt", "hilfsverb", "irregular")
    return None if forms is None else j({k: forms[k] for k in keys if forms.get(k) is not None})


if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
for table, columns in TABLES.items():
    db.execute(f"CREATE TABLE {table} ({columns})")
rows = {t: [] for t in TABLES}
rows["meta"] = [("content_version", str(REVISION)), ("content_base_checksum", "sha256-" + sha(j(base)))]
ru = {w["id"]: w["tr"]["ru"] for w in words}
for w in words:
    forms, rek = w.get("forms"), w.get("rektion")
    exs = [obj(german=e["de"], russian=e["tr"]["ru"], contexts=e.get("contexts", []), id=x)
           for ww, i, e, x, h in examples if ww is w]
    german = norm(w["de"])
    rows["words"].append((w["id"], german, re.sub(r"^(der|die|das)\s+", "", german.lower()), ru[w["id"]], w["level"],
                          "A1 A2 B1 B2 C1 C2".split().index(w["level"]), w["pos"], w.get("article"),
                          int((forms or {}).get("irregular") is True), (forms or {}).get("hilfsverb"),
                          int(rek is not None), w.get("plural"), verb_json(forms),
                          rek and j({"preposition": rek["preposition"], "case": rek["case"]}), j(exs),
                          j(w.get("tags", []))))
    rows["word_sources_v2"].append((w["id"], src_hash[w["id"]]))
rows["verb_forms_index"] = verb_forms
rows["word_examples_v2"] = [(x, w["id"], i, e["de"], j(e.get("contexts", [])), h) for w, i, e, x, h in examples]
for locale in data["locales"]:
    p = pack(locale)
    rows["content_locales"].append((locale, REVISION, "sha256-" + sha(j(p)), 1.0, 1, 0))
    rows["word_translations_v2"] += [(t["wordId"], locale, t["text"], j(t["alternatives"]), "published",
                                      t["sourceHash"]) for t in p["words"]]
    rows["example_translations_v2"] += [(t["exampleId"], t["wordId"], locale, t["text"], "published", t["sourceHash"])
                                        for t in p["examples"]]
    rows["word_set_translations_v2"] += [(s["setId"], locale, s["name"], s.get("description")) for s in p["sets"]]
    rows["locale_assets_v2"] += [(locale, a, j(p[a])) for a in ("lidHints", "taxonomy", "tests")]
for table, values in rows.items():
    db.executemany(f"INSERT INTO {table} VALUES ({','.join('?' * len(TABLES[table].split(',')))})", values)
db.commit()
db.execute("VACUUM")
db.close()
