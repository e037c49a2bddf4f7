// Seeds the local Parse server (index.js) with the app's lists: draws plain placeholder PNGs, uploads them as
// Parse files, uploads each list as a JSON file and adds one AppXML row {refCode, jsonFile, jsonChangeTag} per list.
// Expects a fresh database (start.sh makes one). Run: node seed.js
const zlib = require('zlib');

const SERVER = 'http://127.0.0.1:1337/parse';
const HEADERS = { 'X-Parse-Application-Id': 'cameraplus', 'X-Parse-Master-Key': 'cameraplus-master' };
const FILES_BASE = SERVER + '/files/cameraplus/';

// --- PNG writer: RGBA, 8 bit, one zlib-deflated IDAT ---
const CRC_TABLE = Array.from({ length: 256 }, (_, n) => {
  let c = n;
  for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
  return c >>> 0;
});
function crc32(buf) {
  let c = 0xffffffff;
  for (const b of buf) c = CRC_TABLE[(c ^ b) & 0xff] ^ (c >>> 8);
  return (c ^ 0xffffffff) >>> 0;
}
function chunk(type, data) {
  const len = Buffer.alloc(4);
  len.writeUInt32BE(data.length);
  const body = Buffer.concat([Buffer.from(type, 'ascii'), data]);
  const crc = Buffer.alloc(4);
  crc.writeUInt32BE(crc32(body));
  return Buffer.concat([len, body, crc]);
}
// pixel(x, y) returns [r, g, b, a] or null for fully transparent.
function png(w, h, pixel) {
  const raw = Buffer.alloc((w * 4 + 1) * h);
  for (let y = 0; y < h; y++) {
    for (let x = 0; x < w; x++) {
      const p = pixel(x, y) || [0, 0, 0, 0];
      raw.set(p, y * (w * 4 + 1) + 1 + x * 4);
    }
  }
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0);
  ihdr.writeUInt32BE(h, 4);
  ihdr.set([8, 6, 0, 0, 0], 8);
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}

// --- placeholder shapes, one solid shape each ---
const rgb = (hex, a = 255) => [parseInt(hex.slice(0, 2), 16), parseInt(hex.slice(2, 4), 16), parseInt(hex.slice(4, 6), 16), a];
const square = (hex) => png(64, 64, () => rgb(hex));
const circle = (hex) => png(64, 64, (x, y) => ((x - 31.5) ** 2 + (y - 31.5) ** 2 <= 24 ** 2 ? rgb(hex) : null));
const triangle = (hex) => png(64, 64, (x, y) => (y >= 8 && y <= 56 && Math.abs(x - 31.5) <= (y - 8) / 2 ? rgb(hex) : null));
const diamond = (hex) => png(64, 64, (x, y) => (Math.abs(x - 31.5) + Math.abs(y - 31.5) <= 24 ? rgb(hex) : null));
const STICKER_SHAPES = [circle, triangle, diamond];
const background = (hex) => png(320, 480, () => rgb(hex));
const frame = (hex) => png(320, 480, (x, y) => (x < 20 || y < 20 || x >= 300 || y >= 460 ? rgb(hex) : null));
const tint = (hex) => png(320, 480, () => rgb(hex, 110));
const foreground = (hex) => png(320, 480, (x, y) => ((x - 260) ** 2 + (y - 420) ** 2 <= 40 ** 2 ? rgb(hex) : null));

// --- REST ---
async function call(method, path, body, contentType) {
  const res = await fetch(SERVER + path, { method, headers: { ...HEADERS, 'Content-Type': contentType }, body });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${path}: ${res.status} ${JSON.stringify(json)}`);
  return json;
}
// Uploads a file; returns {name, url} where url === FILES_BASE + name.
const upload = (name, bytes, type = 'image/png') => call('POST', '/files/' + name, bytes, type);
const url = async (name, bytes) => (await upload(name, bytes)).url;

async function addList(refCode, list) {
  const file = await upload('list' + refCode + '.json', Buffer.from(JSON.stringify(list)), 'application/json');
  await call('POST', '/classes/AppXML', JSON.stringify({
    refCode, jsonFile: { __type: 'File', name: file.name, url: file.url }, jsonChangeTag: '1',
  }), 'application/json');
  console.log('AppXML', refCode, file.url);
}

async function categories(refCode, cats) {
  const items = [];
  for (const [i, c] of cats.entries()) {
    const packageId = c.packageId || c.key;
    items.push({ id: String(refCode + 1 + i), name: c.name, image: await url(packageId + '.png', circle(c.colour)), packageId });
  }
  await addList(refCode, { items });
  for (const [i, c] of cats.entries()) {
    const sub = [];
    for (const [j, hex] of c.items.entries()) {
      const name = c.key + (j + 1) + '.png';
      sub.push({ name, image: await url(name, c.draw(hex, j)), productId: c.key + (j + 1) });
    }
    await addList(refCode + 1 + i, { items: sub });
  }
}

async function plainList(refCode, key, draw, colours) {
  const items = [];
  for (const [j, hex] of colours.entries()) {
    const name = key + (j + 1) + '.png';
    items.push({ name, image: await url(name, draw(hex)) });
  }
  await addList(refCode, { items });
}

async function main() {
  // 535: "more apps"; icon is the stored file name, so iconUrl + icon is the file's URL.
  const apps = [['Photo Frames', 'com.example.frames', 'e53935'], ['Camera Plus', 'com.telrania.cameraplus', '1e88e5'],
    ['Collage Maker', 'com.example.collage', '43a047']];
  const promoAds = [];
  for (const [name, appId, hex] of apps) {
    const file = await upload('icon_' + appId.split('.').pop() + '.png', square(hex));
    if (file.url !== FILES_BASE + file.name) throw new Error('unexpected file URL ' + file.url);
    promoAds.push({ name, icon: file.name, appId });
  }
  await addList(535, { iconUrl: FILES_BASE, appUrl: 'https://play.google.com/store/apps/details?id=', promoAds });

  // 600 sticker categories -> 601, 602; 700 background categories -> 701, 702.
  const sticker = (hex, j) => STICKER_SHAPES[j](hex);
  await categories(600, [
    { key: 'hat', packageId: 'hats', name: 'Hats', colour: '8e24aa', draw: sticker, items: ['d81b60', 'fb8c00', '6d4c41'] },
    { key: 'glasses', name: 'Glasses', colour: '00897b', draw: sticker, items: ['212121', '3949ab', 'c0ca33'] },
  ]);
  await categories(700, [
    { key: 'beach', name: 'Beach', colour: 'fdd835', draw: background, items: ['4fc3f7', 'ffe082', '26c6da'] },
    { key: 'city', name: 'City', colour: '546e7a', draw: background, items: ['78909c', 'a1887f', '5c6bc0'] },
  ]);

  // 294 frames, 295 bokeh, 296 light.
  await plainList(294, 'frame', frame, ['f4511e', '7cb342', '5e35b1']);
  await plainList(295, 'bokeh', tint, ['ec407a', '29b6f6', 'ffca28']);
  await plainList(296, 'light', tint, ['fff176', 'ffab40', 'b2ff59']);

  // 297 templates, each with its foreground.
  const items = [];
  for (const [j, [hex, fg]] of [['00acc1', 'ff7043'], ['9ccc65', 'ab47bc']].entries()) {
    const name = 'template' + (j + 1) + '.png';
    items.push({ name, image: await url(name, frame(hex)), foreground: await url('foreground' + (j + 1) + '.png', foreground(fg)) });
  }
  await addList(297, { items });
}

main().catch((e) => { console.error(e); process.exit(1); });
