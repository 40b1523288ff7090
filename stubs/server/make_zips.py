#!/usr/bin/env python3
"""Builds the sample server's storage from its readable sources.

For each storage-src/<filename>.realm (the Realm stand-in's JSON file, schema version 1, the
version HeaderRecyclerViewSection opens a download with) this writes storage/<filename>-android.zip
holding <filename>.realm, and sets filesize_bytes (the .realm) and filesize_bytes_android (the zip)
of the database.json catalogue entries with that filename. Run from any folder:
    python3 stubs/server/make_zips.py
"""
import json
import os
import zipfile

here = os.path.dirname(os.path.abspath(__file__))
sizes = {}
for name in sorted(os.listdir(os.path.join(here, "storage-src"))):
    if not name.endswith(".realm"):
        continue
    base = name[:-len(".realm")]
    src = os.path.join(here, "storage-src", name)
    dst = os.path.join(here, "storage", base + "-android.zip")
    with open(src, "rb") as f:
        data = f.read()
    json.loads(data)
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    with zipfile.ZipFile(dst, "w", zipfile.ZIP_DEFLATED) as z:
        # A fixed date keeps the zip the same from run to run.
        z.writestr(zipfile.ZipInfo(name, date_time=(2020, 1, 1, 0, 0, 0)), data, zipfile.ZIP_DEFLATED)
    sizes[base] = (len(data), os.path.getsize(dst))

db_path = os.path.join(here, "database.json")
with open(db_path, encoding="utf-8") as f:
    db = json.load(f)
for entry in db["vocabularies"].values():
    if entry.get("filename") in sizes:
        entry["filesize_bytes"], entry["filesize_bytes_android"] = sizes[entry["filename"]]
with open(db_path, "w", encoding="utf-8") as f:
    json.dump(db, f, ensure_ascii=False, indent=2)
    f.write("\n")
for base, (realm, zipped) in sizes.items():
    print(f"storage/{base}-android.zip: {base}.realm {realm} bytes, zip {zipped} bytes")
