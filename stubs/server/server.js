// Stand-in for the app's server, which cannot be had: it is not that server. It speaks the
// Socket.IO 2.x protocol of the app's 1.0.0 Java client and answers
// - register2 {token, room, username, nickname}: "new register2" {room} to that client, or
//   {room: "-1"} when that username is already subscribed to that room;
// - join room2 / leave room2 {room, username, nickname}: the client joins or leaves the room;
// - new message2 {room, nickname, message}: relayed to the other clients in that room only;
// - GET /dbversion2: the latest data version it was started with.
// Usage: node server.js [--port 3000] [--version 81]; it listens on 127.0.0.1 and prints a line
// for every request and event it gets.
const http = require('http');

function option(name, fallback) {
  const i = process.argv.indexOf('--' + name);
  return i > 0 ? process.argv[i + 1] : fallback;
}

const port = Number(option('port', 3000));
const version = option('version', '81');
const subscribers = new Map();

const server = http.createServer((req, res) => {
  console.log(req.method, req.url);
  if (req.method === 'GET' && req.url === '/dbversion2') {
    res.writeHead(200, { 'Content-Type': 'text/plain' });
    res.end(version);
  } else {
    res.writeHead(404);
    res.end();
  }
});

const io = require('socket.io')(server);

io.on('connection', (socket) => {
  socket.use((packet, next) => {
    console.log(packet[0], JSON.stringify(packet[1]));
    next();
  });
  socket.on('register2', (data) => {
    const users = subscribers.get(data.room) || new Set();
    subscribers.set(data.room, users);
    if (users.has(data.username)) {
      socket.emit('new register2', { room: '-1' });
    } else {
      users.add(data.username);
      socket.emit('new register2', { room: data.room });
    }
  });
  socket.on('join room2', (data) => socket.join(data.room));
  socket.on('leave room2', (data) => socket.leave(data.room));
  socket.on('new message2', (data) => {
    socket.to(data.room).emit('new message2', { nickname: data.nickname, message: data.message });
  });
});

server.listen(port, '127.0.0.1', () => console.log('listening on 127.0.0.1:' + port));
