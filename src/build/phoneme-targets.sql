-- Source of src/main/assets/phoneme-targets.db, the expected phonemes PhonemeTargetStore reads:
--   sqlite3 src/main/assets/phoneme-targets.db < src/build/phoneme-targets.sql
-- Phoneme ids: 0 is the CTC blank, then the PhonemeHints symbols in their order:
--   1=aː  2=a  3=ɑː  4=ɐ  5=eː  6=ɛ  7=ɛː  8=ə  9=ɜ  10=iː
--   11=ɪ  12=oː  13=ɔ  14=uː  15=ʊ  16=yː  17=y  18=ʏ  19=øː  20=œ
--   21=aɪ  22=aʊ  23=ɔʏ  24=ɔɪ  25=ç  26=x  27=ʁ  28=ʀ  29=r  30=ŋ
--   31=ts  32=z  33=s  34=ʃ  35=ʒ  36=v  37=f  38=pf  39=h  40=j
--   41=ʔ  42=b  43=p  44=d  45=t  46=ɡ  47=k  48=m  49=n  50=l
-- phoneme_inventory_hash: the first 16 hex digits of the SHA-256 of those symbols, blank first as
-- '<blank>', joined by newlines; a model is used only when its vocab_hash metadata equals it.
-- grapheme_spans: start:length in the text per phoneme; baseline_gop left empty (raw GOP scoring).
CREATE TABLE meta (key TEXT PRIMARY KEY, value TEXT);
INSERT INTO meta VALUES ('phoneme_inventory_hash', '5e4088f4248477e4');
CREATE TABLE phoneme_targets (word_id TEXT NOT NULL, part_index INTEGER NOT NULL, text TEXT, phonemes TEXT,
  phoneme_ids TEXT, grapheme_spans TEXT, baseline_gop TEXT, PRIMARY KEY (word_id, part_index));
INSERT INTO phoneme_targets VALUES ('haus-a1', 0, 'Haus', 'h aʊ s', '39 22 33', '0:1 1:2 3:1', '');
INSERT INTO phoneme_targets VALUES ('buch-a1', 0, 'Buch', 'b uː x', '42 14 26', '0:1 1:1 2:2', '');
INSERT INTO phoneme_targets VALUES ('kind-a1', 0, 'Kind', 'k ɪ n t', '47 11 49 45', '0:1 1:1 2:1 3:1', '');
INSERT INTO phoneme_targets VALUES ('schule-a1', 0, 'Schule', 'ʃ uː l ə', '34 14 50 8', '0:3 3:1 4:1 5:1', '');
INSERT INTO phoneme_targets VALUES ('wasser-a1', 0, 'Wasser', 'v a s ɐ', '36 2 33 4', '0:1 1:1 2:2 4:2', '');
INSERT INTO phoneme_targets VALUES ('tisch-a1', 0, 'Tisch', 't ɪ ʃ', '45 11 34', '0:1 1:1 2:3', '');
